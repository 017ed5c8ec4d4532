/*
 * Receives the result of the comment list query and moves its handling onto the UI thread of the
 * panel's VideoPlayerActivity. A successful response goes to CommentsLoadedRunnable. A failure
 * posts an ActivityRunnable of kind 1.
 */
package com.albelix.videoPlayer;

import com.albelix.utils.ActivityRunnable;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.GraphQLCall.Callback;

public final class CommentQueryCallback extends Callback {
    public final com.albelix.videoPlayer.LiveCommentsController panel;

    public CommentQueryCallback(com.albelix.videoPlayer.LiveCommentsController panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onFailure(ApolloException error) {
        VideoPlayerActivity main = this.panel.activity;
        // Posted with runOnUiThread so that any view changes happen on the main thread.
        final Object runnable = new ActivityRunnable(main, 1);
        main.runOnUiThread(((Runnable) runnable));
    }

    @Override
    public final void onHttpError(ApolloHttpException error) {
        // A failed request runs the onFailure path first, so runnables of kind 1 and then kind 2 are
        // posted, in that order.
        this.onFailure(error);
        VideoPlayerActivity main = this.panel.activity;
        final Object runnable = new ActivityRunnable(main, 2);
        main.runOnUiThread(((Runnable) runnable));
    }

    @Override
    public final void onResponse(Response response) {
        VideoPlayerActivity activ = this.panel.activity;
        // When the panel has no activity, the response is dropped and nothing is posted.
        if (activ != null) {
            final Object runnable = new CommentsLoadedRunnable(this, activ, response);
            activ.runOnUiThread(((Runnable) runnable));
        }
    }
}
