/*
 * Receives the result of posting one live comment and keeps the controller, the comment item and
 * its id for the steps that follow. Failures become UiActionRunnable tasks of two kinds, and a
 * response becomes a CommentResultTask. runOnUiThread runs a task at once when it is called on the
 * UI thread and queues it otherwise.
 */
package com.albelix.videoPlayer;

import java.util.Objects;

import com.albelix.mfClass.UiActionRunnable;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.GraphQLCall.Callback;

/**
 * Every outcome is handed to the activity's UI thread.
 */
public final class AddCommentCallback extends Callback {
    public final LiveCommentsController host;

    public final CommentItem comment;
    public final String commentId;

    /**
     * The comment and its id stay with the callback, so the tasks posted below can find the row
     * this result belongs to.
     */
    public AddCommentCallback(LiveCommentsController host, CommentItem comment, String commentId) {
        this.host = host;
        this.comment = comment;
        this.commentId = commentId;
    }

    @Override
    public final void onFailure(ApolloException errorF) {
        Objects.toString(errorF);
        host.activity.runOnUiThread(new UiActionRunnable(26, this, errorF));
    }

    @Override
    public final void onHttpError(ApolloHttpException response) {
        // A detailed error goes through onFailure as well, so two UI tasks are posted, kinds 26 and
        // 27.
        onFailure(response);
        Objects.toString(response);
        host.activity.runOnUiThread(new UiActionRunnable(27, this, response));
    }

    @Override
    public final void onResponse(Response response) {
        // The task gets this callback, and through it the host, the comment and its id, together
        // with the server's response.
        host.activity.runOnUiThread(new CommentResultTask(this, response));
    }
}
