/*
 * Applies a loaded comment list to the live comments panel on the UI thread. In every case it
 * hides the loading indicator and marks the panel visible. When the response has no errors, it
 * rebuilds heartQueue from the query data, giving the current member's comments the localized
 * self-name. It then sorts the list, hands it to the adapter and sets the empty label. When the
 * response has errors, it calls RegionResolver.clearRegion instead and leaves the list untouched.
 */
package com.albelix.videoPlayer;

import android.view.View;

import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;
import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.RegionResolver;
import com.apollographql.apollo.api.Response;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CommentsLoadedRunnable implements Runnable {
    public final com.albelix.videoPlayer.CommentQueryCallback callback;
    public final BaseActivity activity;
    public final Response response;

    public CommentsLoadedRunnable(com.albelix.videoPlayer.CommentQueryCallback callback, VideoPlayerActivity activity, Response response) {
        super();
        this.callback = callback;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        final BaseActivity baseActivity = this.activity;
        baseActivity.hideLoading();
        LiveCommentsController panel = this.callback.panel;
        panel.isVisible = true;
        // Any error at all skips the list update, so the comments from an earlier load stay in
        // heartQueue.
        if (response.errors().size() < 1) {
            final ListAllItemCommentsQuery.Data data = (ListAllItemCommentsQuery.Data) response.data();
            panel.label.setVisibility(View.GONE);
            // Clearing first makes each load a full replace, so repeated loads do not duplicate
            // comments.
            panel.heartQueue.clear();
            final Iterator iterator = (data).a.iterator();
            while (iterator.hasNext()) {
                ListAllItemCommentsQuery.ListAllItemComment listAllItemComment = (ListAllItemCommentsQuery.ListAllItemComment) iterator.next();
                final CommentItem information = new CommentItem();
                information.pending = false;
                final String commentValue = listAllItemComment.d;
                final String commentMember = listAllItemComment.g;
                information.text = commentValue;
                final String createDate = listAllItemComment.f;
                if (createDate != null) {
                    information.createdAt = DateHelper.parseUtcMillis(createDate);
                }
                information.id = listAllItemComment.i;
                information.userName = listAllItemComment.h;
                // Uses the localized self-name when g matches the current member id, ignoring
                // case.
                if (((String) commentMember).equalsIgnoreCase(AppSession.current().getMemberProfile().getMemberId())) {
                    information.userName = App.instance.getString(R.string.COMMENT_STREAM_SELF_USERNAME);
                }

                panel.heartQueue.add(information);
            }
            // Sorting with the c_2 comparator of kind 14 happens before the adapter gets the list,
            // so the first refresh already shows the sorted order.
            int comparatorKind = 14;
            androidx.compose.ui.c_2 comparator = new androidx.compose.ui.c_2(comparatorKind);
            Collections.sort(panel.heartQueue, comparator);
            CommentsAdapter adapter = panel.commentsAdapter;
            ArrayList comments = panel.heartQueue;
            // The adapter now holds the same list object as heartQueue. Items AddCommentRunnable
            // later appends to heartQueue therefore appear after a refresh without reassigning the
            // adapter's list.
            adapter.comments = comments;
            adapter.refresh();
            if (panel.heartQueue.size() == 0) {
                View localView = panel.label;
                // An empty list shows the label only while the panel is not scrolling.
                if (!panel.isScrolling) localView.setVisibility(View.VISIBLE); else localView.setVisibility(View.GONE);
            } else {
                panel.label.setVisibility(View.GONE);
                return;
            }
        } else {
            // Error path: only clearRegion runs here, after the loading indicator was already
            // hidden above.
            RegionResolver.clearRegion(baseActivity);
        }
    }
}
