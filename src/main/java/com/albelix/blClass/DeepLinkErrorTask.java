/*
 * Handles a failed deep-link creation on the details screen. If adding to the calendar was
 * pending, it goes on with a null link. Otherwise it replaces the error's title and message with
 * deep-link-failure texts before showing the error. Either way it clears the pending action
 * afterwards.
 */
package com.albelix.blClass;

import com.albelix.bettergll.R;

import app.activity.callbacks.ScheduleDeepLinkCallback;

import network.ApiError;

public final class DeepLinkErrorTask implements Runnable {
    public final ScheduleDeepLinkCallback activity;
    public final ApiError result;

    public DeepLinkErrorTask(ScheduleDeepLinkCallback activity, ApiError result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        BLActivityScheduleDetails self = this.activity.details;
        self.hideLoading();
        if (self.pendingAction == BLActivityScheduleDetails.PendingAction.AddToCalendar) {
            self.addToCalendar(null);
        } else {
            ApiError apiError = this.result;
            apiError.setTitle(R.string.create_deep_link_failed_title);
            apiError.setMessage(R.string.create_deep_link_failed_message);

            BLActivityScheduleDetails.handleError(self, apiError);
        }
        // Reset so a later deep-link result is not taken as the same pending action.
        self.pendingAction = BLActivityScheduleDetails.PendingAction.None;
    }
}
