/*
 * Receives reaction updates from an AppSync subscription and, for updates not sent from this
 * device, posts a ReactionUpdateRunnable to the panel activity's UI thread. A response with no
 * data, or whose data has a null a field, is dropped.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.myfitapplib.App;
import app.util.DeviceIdentity;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.Objects;

public final class ReactionSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final com.albelix.videoPlayer.LiveCommentsController panel;

    public ReactionSubscriptionCallback(com.albelix.videoPlayer.LiveCommentsController panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onFailure(ApolloException error) {
        Objects.toString(error);
    }

    @Override
    public final void onResponse(Response response) {
        final DidReactionUpdatedSubscription.DidReactionUpdated payload = response.data() == null ? null : ((DidReactionUpdatedSubscription.Data) response.data()).a;
        // The new instance is not kept; the check below reads the static DeviceIdentity.deviceUuid
        // and compares it with f, ignoring case.
        new DeviceIdentity(App.instance);
        // Updates sent from this device are skipped
        if (payload != null && !payload.f.equalsIgnoreCase(DeviceIdentity.deviceUuid.toString())) {
            // Posted to the main thread because the runnable shows a floating heart view.
            this.panel.activity.runOnUiThread(new ReactionUpdateRunnable(this, payload));
        }
    }

    @Override
    public final void onCompleted() {
        // Nothing to do when the subscription ends.
    }
}
