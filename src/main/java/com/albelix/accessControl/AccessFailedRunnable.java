/*
 * Handles a failed access request. It hides the progress bar and records a
 * LEGEND_GET_PROFILE_FAILURE analytics event with the error's attributes. In one branch it drops
 * the fireAccessBackground step and continues the queue. In the other it shows the error's title
 * and description and leaves pendingSteps unchanged, so no further steps start.
 */
package com.albelix.accessControl;

import android.view.View;

import androidx.compose.foundation.text.input.internal.selection.r0_2;
import androidx.compose.runtime.q2_2;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import network.ApiError;

import api.ApiRequest;

public final class AccessFailedRunnable implements Runnable {
    public final r0_2 key;
    public final ApiError error;
    public final ApiRequest apiRequest;

    public AccessFailedRunnable(r0_2 key, ApiError error, ApiRequest apiRequest) {
        this.key = key;
        this.error = error;
        this.apiRequest = apiRequest;
    }

    @Override
    public void run() {
        AccessControlActivity activity = (AccessControlActivity) key.d;
        activity.progressBar.setVisibility(View.GONE);
        AnalyticsEvent event = activity.createAnalyticsEvent();
        event.putErrorAttributes(error);
        q2_2.t(EventType.LEGEND_GET_PROFILE_FAILURE, event, "eventType", "sourceId", null);
        q2_2.v(event, this.apiRequest, false);

        if(key.a) {
            activity.pendingSteps.remove(AccessControlActivity.AccessStep.fireAccessBackground);
            activity.processNextStep();
        }else {
            activity.showFlashMessage (error.getErrorTitle(), error.getErrorDescription());
        }

    }
}
