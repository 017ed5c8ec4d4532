/*
 * Holds the name, body and date text views of one comment row, plus its background layout, all
 * looked up once when the row is created. The background is chosen from the owning adapter's
 * isOwnComment flag, and the adapter reads these same fields when binding.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final CommentsAdapter adapter;

	public final TextView nameView;
	public final TextView bodyView;
	public final TextView dateView;
    public final LinearLayout commentBackground;

    public CommentViewHolder(CommentsAdapter uncastParent, View uncastRow) {
        super(uncastRow);
        this.adapter = uncastParent;

        nameView = uncastRow.findViewById(R.id.name);
        bodyView = uncastRow.findViewById(R.id.message_body);
        dateView = uncastRow.findViewById(R.id.date);
        commentBackground = uncastRow.findViewById(R.id.comment_bg);
        // The flag is adapter-wide, so every row one adapter makes gets the same background.
        if(uncastParent.isOwnComment){
            commentBackground.setBackgroundResource(R.drawable.comment_transparent);
        }else{
            commentBackground.setBackgroundResource(R.drawable.their_comment);
        }
    }

	@Override
	public void onClick(View view) {

	}
}
