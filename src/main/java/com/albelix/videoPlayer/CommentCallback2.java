package com.albelix.videoPlayer;

import java.util.Objects;

import com.albelix.mfClass.UiActionRunnable;

import results.ApiResponse;
import failures.GraphQLError;
import failures.GraphQLResult;
import handlers.ResponseCallback;

/**
 * Every outcome is handed to the activity's UI thread.
 */
public final class CommentCallback2 extends ResponseCallback {
    public final LiveCommentsController host;

    public final CommentItem comment;
    public final String commentId;

    public CommentCallback2(LiveCommentsController host, CommentItem comment, String commentId) {
        this.host = host;
        this.comment = comment;
        this.commentId = commentId;
    }

    @Override
    public final void onError(GraphQLError errorF) {
        Objects.toString(errorF);
        host.activity.runOnUiThread(new UiActionRunnable(26, this, errorF));
    }

    @Override
    public final void onErrorDetailed(GraphQLResult response) {
        // A detailed error goes through onError as well, so two UI tasks are posted, kinds 26 and
        // 27.
        onError(response);
        Objects.toString(response);
        host.activity.runOnUiThread(new UiActionRunnable(27, this, response));
    }

    @Override
    public final void onResponse(ApiResponse response) {
        host.activity.runOnUiThread(new CommentResultTask(this, response));
    }
}
