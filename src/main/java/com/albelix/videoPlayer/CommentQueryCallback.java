package com.albelix.videoPlayer;

import com.albelix.utils.ActivityRunnable;
import errors.RequestException;
import errors.RequestFailedException;
import graphql.GraphQLResponse;
import query.QueryCallback;

/**
 * Posts every comment query outcome to the activity's UI thread.
 */
public final class CommentQueryCallback extends QueryCallback {
    public final com.albelix.videoPlayer.LiveCommentsController panel;

    public CommentQueryCallback(com.albelix.videoPlayer.LiveCommentsController panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onError(RequestException error) {
        VideoPlayerActivity main = this.panel.activity;
        final Object runnable = new ActivityRunnable(main, 1);
        main.runOnUiThread(((Runnable) runnable));
    }

    @Override
    public final void onRequestFailed(RequestFailedException error) {
        // A failed request runs the onError path first, so runnables of kind 1 and then kind 2 are
        // posted, in that order.
        this.onError(error);
        VideoPlayerActivity main = this.panel.activity;
        final Object runnable = new ActivityRunnable(main, 2);
        main.runOnUiThread(((Runnable) runnable));
    }

    @Override
    public final void onResponse(GraphQLResponse response) {
        VideoPlayerActivity activ = this.panel.activity;
        // A response that arrives when there is no activity is dropped.
        if (activ != null) {
            final Object runnable = new CommentsLoadedRunnable(this, activ, response);
            activ.runOnUiThread(((Runnable) runnable));
        }
    }
}
