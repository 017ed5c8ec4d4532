/*
 * Receives comments pushed by an AppSync subscription and hands each one to AddCommentRunnable on
 * the UI thread of the panel's activity. A response with no data, or whose data has a null a
 * field, is dropped.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.Objects;

public final class CommentSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final com.albelix.videoPlayer.LiveCommentsController panel;

    public CommentSubscriptionCallback(com.albelix.videoPlayer.LiveCommentsController panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onFailure(ApolloException error) {
        Objects.toString(error);
    }

    @Override
    public final void onResponse(Response response) {
        final DidAddItemCommentSubscription.DidAddItemComment payload = response.data() == null ? null : ((DidAddItemCommentSubscription.Data) response.data()).a;
        if (payload != null) {
            // The runnable changes views and heartQueue, so it is posted to the main thread rather
            // than run on the callback's thread.
            this.panel.activity.runOnUiThread(new AddCommentRunnable(this, payload));
        }
    }

    @Override
    public final void onCompleted() {
        // Nothing to do when the subscription ends.
    }
}
