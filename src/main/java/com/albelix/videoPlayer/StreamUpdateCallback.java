package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Receives the live-stream update subscription and hands each pushed stream change to
 * StreamUpdateTask on the activity's UI thread.
 */
public final class StreamUpdateCallback implements AppSyncSubscriptionCall.Callback {
    public final VideoPlayerActivity activity;

    public StreamUpdateCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response response) {
        OnUpdateStreamSubscription.Data data = (OnUpdateStreamSubscription.Data) response.data();
        // Pushes without a stream are ignored.
        if (data != null && data.a != null) {
            this.activity.runOnUiThread(new StreamUpdateTask(this, data.a));
        }
    }

    @Override
    public void onFailure(ApolloException e) {
        // Subscription errors are dropped, like those of the comment and reaction subscriptions.
    }

    @Override
    public void onCompleted() {
        // Nothing to do when the subscription ends.
    }
}
