/*
 * Feeds a RecyclerView from the events list, inflating one of four item layouts according to the
 * single viewType shared by every row. Binding stores the Event on its EventTypeViewHolder, sets
 * the title and loads the image with Glide. The holder later uses that stored Event when the row
 * is tapped. The events, viewType, activity and module fields must be assigned before rows bind.
 */
package com.albelix.eventTypeList;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import com.bumptech.glide.Glide;
import com.albelix.bettergll.R;
import com.albelix.module.EventTypeModule;

import java.util.ArrayList;

import recycler.AdapterBase;
import recycler.ItemViewHolder;

public final class EventTypeListAdapter extends AdapterBase {

    /**
     * Returned for every position, so all rows use the same layout; onCreateViewHolder compares it
     * against the LayoutType ids.
     */
    public int viewType;
    public ArrayList events;

    public EventTypeListActivity activity;
    public EventTypeModule module;

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever items are inserted or
        // removed.
        return (long)position;
    }

    @Override
    public final int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public final int getItemCount() {
        try {
            // A null events list is reported as zero items.
            return events.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder2, int pos) {

        final EventTypeViewHolder holder = (EventTypeViewHolder)holder2;
        Event event = null;
        try {
            // A non-Event entry or a bad index leaves event null. The binding below then throws,
            // the exception is logged, and the row's views are not updated.
            event = (Event) events.get(pos);
        } catch (Exception e) {
        }
        holder.event = event;

        // "Data"
        try {

            // Title
            holder.titleView.setText(event.getName());

            // Image
            Uri imageUri = Uri.parse(event.getImage());
            // Glide is tied to the adapter's activity, so that field must be set before any row
            // binds.
            Glide.with(holder.adapter.activity).load(imageUri).into(holder.imageView);

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LayoutType.LIST_VIEW.id) {
            // create a new view
            View itemView = q2_2.f(parent, R.layout.news_info_list_item, parent, false);
            EventTypeViewHolder vh = new EventTypeViewHolder(this, itemView);
            return vh;

        } else if (viewType == LayoutType.GRID_VIEW.id) {
            // create a new view
            View itemView = q2_2.f(parent, R.layout.news_info_grid_item, parent, false);
            EventTypeViewHolder vh = new EventTypeViewHolder(this, itemView);
            return vh;

        } else if (viewType == LayoutType.CARD_VIEW.id) {
            // create a new view
            View itemView = q2_2.f(parent, R.layout.news_info_card_item, parent, false);
            EventTypeViewHolder vh = new EventTypeViewHolder(this, itemView);
            return vh;
        } else {
            // create a new view
            View itemView = q2_2.f(parent, R.layout.news_info_card_overlay_item, parent, false);
            TextView title = (TextView)itemView.findViewById(R.id.title);
            title.setTextColor(0xFFFFFFFF);
            EventTypeViewHolder vh = new EventTypeViewHolder(this, itemView);
            return vh;
        }
    }
}
