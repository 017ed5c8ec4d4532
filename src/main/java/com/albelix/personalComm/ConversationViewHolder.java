/*
 * Holds the views of one conversation list row, looked up once by id from the item view passed in.
 * Clicks on the row's mf_conversation_list_item layout go to the fragment the SectionAdapter holds
 * as clickListener. The adapter itself is kept as owner.
 */
package com.albelix.personalComm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feed.SectionAdapter;

import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ConversationViewHolder extends RecyclerView.ViewHolder
{
  public final TextView countView;
  public final TextView descView;
  public final ImageView imageView;
  public final ImageView muteImageView;
  public final LinearLayout outerView;
  public final SectionAdapter owner;
  public final TextView timeView;
  public final TextView titleView;

  public ConversationViewHolder(SectionAdapter paramSectionAdapter, View paramView)
  {
    super(paramView);
    this.owner = paramSectionAdapter;
    // The clickable container is used only to attach the listener and is not kept in a field.
    LinearLayout localLinearLayout = (LinearLayout)paramView.findViewById(R.id.mf_conversation_list_item);
    this.titleView = paramView.findViewById(R.id.mf_conversation_list_item_title);
    this.descView = paramView.findViewById(R.id.mf_conversation_list_item_Desc);
    this.timeView = paramView.findViewById(R.id.mf_conversation_list_item_time);
    this.outerView = paramView.findViewById(R.id.mf_conversation_list_item_outer_view);
    this.countView = paramView.findViewById(R.id.mf_conversation_list_item_count);
    this.imageView = paramView.findViewById(R.id.mf_conversation_list_item_image);
    this.muteImageView = paramView.findViewById(R.id.mf_conversation_list_item_mute_image);
    // The adapter's clickListener must be a ConversationListFragment or this cast throws; every
    // holder built this way sends its row's clicks to that same fragment.
    ConversationListFragment localConversationListFragment = (ConversationListFragment)paramSectionAdapter.clickListener;
    localLinearLayout.setOnClickListener(localConversationListFragment);
  }
}
