/*
 * Handles a granted access request. It removes the access step that was running, shows the granted
 * image and message, and moves the queue on. It then records an ACCESS_REQUEST_SUCCESS event with
 * the request payload and particle id.
 */
package com.albelix.accessControl;

import android.view.View;

import androidx.compose.foundation.text.input.internal.selection.r0_2;
import androidx.compose.runtime.q2_2;

import app.particle.ParticleAccessRequest;

import com.albelix.bettergll.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import api.ApiRequest;

public final class AccessGrantedRunnable implements Runnable {
    public final r0_2 key;
    public final ParticleAccessRequest request;
    public final ApiRequest apiRequest;

    public AccessGrantedRunnable(r0_2 key, ParticleAccessRequest request, ApiRequest apiRequest) {
      this.key = key;
      this.request = request;
        this.apiRequest = apiRequest;
    }

    @Override
    public void run() {
        AccessControlActivity activity = (AccessControlActivity) key.d;
        // The removal has to come before processNextStep further down, or the same access step
        // would be sent again.
        if(key.a) {
             activity.pendingSteps.remove(AccessControlActivity.AccessStep.fireAccessBackground);
        }else {
             activity.pendingSteps.remove(AccessControlActivity.AccessStep.fireAccessControl);
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.VISIBLE);
        activity.messageView.setText(activity.getString(R.string.mf_particle_access_granted_message));
        // The next step starts before the analytics event is built, so a following request can
        // already be in flight while the event is logged.
        activity.processNextStep();
        AnalyticsEvent event = activity.createAnalyticsEvent();
        q2_2.t(EventType.ACCESS_REQUEST_SUCCESS, event, "eventType", "sourceId", null);
        ParticleAccessRequest req = request;
        event.putDetailAttribute("body", req.payload);
        event.putDetailAttribute("particleId", req.particleId);
        q2_2.v(event, this.apiRequest, true);
    }
}
