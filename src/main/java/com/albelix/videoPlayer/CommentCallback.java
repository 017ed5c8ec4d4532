package com.albelix.videoPlayer;

import com.albelix.mfClass.UiActionRunnable;

import graphqlcall.GraphQlCallback;
import graphqlerror.GraphQlException;
import graphqlerror.GraphQlHttpException;
import graphqlresponse.GraphQlResponse;

import java.util.Objects;

public final class CommentCallback extends GraphQlCallback {
    public final LiveCommentsController session;
    public final HeartInfo comment;

    public CommentCallback(LiveCommentsController session, HeartInfo comment) {
        super();
        this.session = session;
        this.comment = comment;
    }

    @Override
    public void onFailure(GraphQlException e) {
        Objects.toString(e);
        this.session.activity.runOnUiThread(new UiActionRunnable(24, this, e));
    }

    @Override
    public void onHttpError(GraphQlHttpException detailedEvent) {
        // This first runs the generic failure path, so an HTTP error posts both action 24 and
        // action 25 to the UI thread.
        onFailure(detailedEvent);
        Objects.toString(detailedEvent);
        this.session.activity.runOnUiThread(new UiActionRunnable(25, this, detailedEvent));
    }

    @Override
    public void onResponse(GraphQlResponse response) {
        // Response handling is deferred to the UI thread.
        this.session.activity.runOnUiThread(new ReactionCountUpdater(this, response));
    }
}
