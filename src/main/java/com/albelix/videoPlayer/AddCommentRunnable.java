/*
 * Applies one comment pushed by the comment subscription to the live comments panel, and must run
 * on the main thread because it changes views. A comment whose g equals the current member id,
 * ignoring case, is dropped when heartQueue already holds an item with the same id. Otherwise it
 * builds a CommentItem, appends it to heartQueue, refreshes the adapter and scrolls to the end
 * when the user is near the bottom.
 */
package com.albelix.videoPlayer;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateHelper;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddCommentRunnable implements Runnable {
    public final com.albelix.videoPlayer.CommentSubscriptionCallback listener;
    public final DidAddItemCommentSubscription.DidAddItemComment comment;

    public AddCommentRunnable(com.albelix.videoPlayer.CommentSubscriptionCallback callback, DidAddItemCommentSubscription.DidAddItemComment comment) {
        super();
        this.listener = callback;
        this.comment = comment;
    }

    @Override
    public final void run() {
        LiveCommentsController panel = this.listener.panel;
        String memberId = AppSession.current().getMemberProfile().getMemberId();
        String commentMember = this.comment.g;
        String commentId = this.comment.i;
        // Own comments that are already listed are not added twice
        if (memberId.equalsIgnoreCase(commentMember)) {
            Iterator iterator = panel.heartQueue.iterator();
            while (iterator.hasNext()) {
                CommentItem existing = (CommentItem) iterator.next();
                String existingId = existing.id;
                // Items with a null id never match, so they cannot block a new comment; ids are
                // compared ignoring case.
                if (existingId != null && existingId.equalsIgnoreCase(commentId)) {
                    return;
                }
            }
        }
        final CommentItem item = new CommentItem();
        item.pending = false;
        final String commentText = this.comment.d;
        String author = this.comment.g;
        item.text = commentText;

        final String createDate = this.comment.f;
        // Without a create date, createdAt keeps whatever value a new CommentItem starts with.
        if (createDate != null) {
            item.createdAt = DateHelper.parseUtcMillis(createDate);
        }

        item.id = commentId;
        item.userName = this.comment.h;
        // Replaces the display name with the localized self-name when g matches getMfUserId(),
        // ignoring case.
        if (author.equalsIgnoreCase(AppSession.current().getMemberProfile().getMfUserId())) {
            item.userName = App.instance.getString(R.string.COMMENT_STREAM_SELF_USERNAME);
        }
        panel.heartQueue.add(item);
        panel.commentsAdapter.refresh();
        int lastVisiblePosition = ((LinearLayoutManager) panel.commentsList.getLayoutManager()).findLastVisibleItemPosition();
        ArrayList comments = panel.heartQueue;
        // Scrolls only when the list is short or the last visible row is among the final two. For
        // example, with 10 items a last visible position of 8 or 9 scrolls to position 9, while a
        // position of 5 leaves the user's scroll position alone.
        if (comments.size() < 3 || lastVisiblePosition >= comments.size() - 2) {
            panel.commentsList.smoothScrollToPosition(panel.heartQueue.size() - 1);
        }

        // 8 is View.GONE, so this hides the empty-list label now that the list holds at least one
        // item.
        panel.label.setVisibility(8);
    }
}
