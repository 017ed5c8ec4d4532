/*
 * Shows a floating heart for one reaction update. It scans panel.pendingComments for the first
 * HeartInfo whose title equals the update's c, ignoring case, and passes that entry to
 * showFloatingHeart. With no match, nothing is shown.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReactionUpdateRunnable implements Runnable {
    public final com.albelix.videoPlayer.ReactionSubscriptionCallback listener;
    public final DidReactionUpdatedSubscription.DidReactionUpdated didReactionUpdated;

    public ReactionUpdateRunnable(com.albelix.videoPlayer.ReactionSubscriptionCallback callback, DidReactionUpdatedSubscription.DidReactionUpdated reaction) {
        super();
        this.listener = callback;
        this.didReactionUpdated = reaction;
    }

    @Override
    public final void run() {
        com.albelix.videoPlayer.ReactionSubscriptionCallback cb = this.listener;
        ArrayList arrayList = cb.panel.pendingComments;

        final Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            com.albelix.videoPlayer.HeartInfo element = (HeartInfo) iterator.next();
            String elementTitle = element.title;
            String reactionId = this.didReactionUpdated.c;
            // The break stops at the first match, so even duplicate titles yield at most one heart
            // per update.
            if (elementTitle.equalsIgnoreCase(reactionId)) {
                this.didReactionUpdated.d.intValue();
                cb.panel.showFloatingHeart(element);
                break;
            }
        }
    }
}
