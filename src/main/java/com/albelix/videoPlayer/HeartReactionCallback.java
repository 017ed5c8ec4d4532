/*
 * Receives the result of a heart-reaction GraphQL call and hands each outcome to the activity's UI
 * thread. Successful responses go to ReactionCountUpdater, which records a success or failure
 * event. Failures post a UiActionRunnable with a numeric action code.
 */
package com.albelix.videoPlayer;

import com.albelix.mfClass.UiActionRunnable;

import com.apollographql.apollo.GraphQLCall.Callback;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.api.Response;

import java.util.Objects;

public final class HeartReactionCallback extends Callback {
    public final LiveCommentsController session;
    public final HeartInfo comment;

    public HeartReactionCallback(LiveCommentsController session, HeartInfo comment) {
        super();
        this.session = session;
        this.comment = comment;
    }

    @Override
    public void onFailure(ApolloException e) {
        Objects.toString(e);
        this.session.activity.runOnUiThread(new UiActionRunnable(24, this, e));
    }

    @Override
    public void onHttpError(ApolloHttpException detailedEvent) {
        // Delegating first means an HTTP error posts two UI actions: code 24 from onFailure, then
        // code 25 here.
        onFailure(detailedEvent);
        Objects.toString(detailedEvent);
        this.session.activity.runOnUiThread(new UiActionRunnable(25, this, detailedEvent));
    }

    @Override
    public void onResponse(Response response) {
        this.session.activity.runOnUiThread(new ReactionCountUpdater(this, response));
    }
}
