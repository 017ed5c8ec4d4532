/*
 * Feeds a RecyclerView from a raw list of CommentItem objects, using a single row type.
 * onCreateViewHolder inflates a row and wraps it in a CommentViewHolder. onBindViewHolder copies
 * the item's user name, text and formatted date into it and picks the background from
 * isOwnComment. refresh must be called after comments changes, since nothing here watches the
 * list.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentsAdapter extends RecyclerView.Adapter {

	public ArrayList comments;
	public boolean isOwnComment;

	@Override
	public final long getItemId(int uncastIndex) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return uncastIndex;
	}

	@Override
	public final int getItemViewType(int index) {
		return 0;
	}

	@Override
	public final int getItemCount() {
		// A null comments list counts as empty instead of failing.
		try {
			return this.comments.size();
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/** Redraws every row from comments. */
	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder uncastHolder, final int uncastIndex) {
		CommentItem castItem = null;

		try {
			int index = uncastIndex;
			// A bad index or a non-CommentItem element leaves castItem null. The next block then
			// throws on it, the catch prints the trace, and the row keeps what it showed before.
			castItem = (CommentItem)this.comments.get(index);
		} catch (Exception ignored) {
		}

		CommentViewHolder viewType = (CommentViewHolder)uncastHolder;
		LinearLayout viewRow = viewType.commentBackground;

		try {
			viewType.nameView.setText(castItem.userName);
			viewType.bodyView.setText(castItem.text);
			// With no createdAt, the date view is given null text and shows nothing.
			viewType.dateView.setText(castItem.createdAt != null ? AppUtils.formatDate(castItem.createdAt) : null);
			if(viewType.adapter.isOwnComment){
				viewRow.setBackgroundResource(R.drawable.comment_transparent);
			}else{
				viewRow.setBackgroundResource(R.drawable.their_comment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup uncastParent, final int uncastType) {
	    
		CommentViewHolder comment;
		if (isOwnComment){
			View commentView = q2_2.f(uncastParent, R.layout.their_comment, uncastParent, false);
            comment = new CommentViewHolder(this, commentView);
		}else {
			View rowView = q2_2.f(uncastParent, R.layout.their_comment, uncastParent, false);
			comment = new CommentViewHolder(this, rowView);
		}

		return (RecyclerView.ViewHolder)comment;
	}


}
