/*
 * The profile-reload callback that the loadUserProfileInBackground step passes to login. It
 * removes that step, compares the card id it was given with the reloaded profile's card id, queues
 * a background access request when they differ, and then continues the queue.
 */
package com.albelix.accessControl;

import login.ProfileCallback;

import app.member.MemberProfile;

public final class UserProfileCallback implements ProfileCallback {
    public final AccessControlActivity activity;
    public final String expectedCardId;

    public UserProfileCallback(AccessControlActivity activity, String cardID) {
        this.activity = activity;
        this.expectedCardId = cardID;
    }

    @Override
    public void onProfileLoaded(MemberProfile profile) {
        // Removed first so that processNextStep goes on to the next step instead of reloading
        // again.
        activity.pendingSteps.remove(AccessControlActivity.AccessStep.loadUserProfileInBackground);
        String cardId = this.expectedCardId;
        // the card changed while loading, so access is requested again
        if(cardId != null && profile.getCardId() != null && !cardId.equalsIgnoreCase(profile.getCardId())) {
            activity.pendingSteps.add(AccessControlActivity.AccessStep.fireAccessBackground);
        }
        // Replaced before processNextStep so that a queued background request is built from the
        // new card id.
        activity.memberProfile = profile;
        activity.processNextStep();
    }
}
