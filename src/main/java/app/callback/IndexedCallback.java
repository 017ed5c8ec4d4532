package app.callback;

import android.app.Activity;

import app.account.ObjectUtils;
import app.booking.ProviderBookingFragment;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of a GS request a booking fragment sent, by index; 17: the token refresh of
 * ProviderBookingFragment.syncProfile. A new token sends the profile sync again (the second pass
 * does not refresh twice), a failed refresh runs onTokenExpired; both are recorded as token events.
 */
public final class IndexedCallback implements AsyncCallback {
    public final Object target;
    public final int index;

    public IndexedCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onSuccess(RequestInfo request, Object result) {
        ProviderBookingFragment fragment = (ProviderBookingFragment) target;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.syncProfile();
            EventRecorder event = fragment.createTrackingEvent();
            event.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
            event.putHeadAttribute("fetchTokenForProfile", "sourceId");
            ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
        });
    }

    @Override
    public final void onError(RequestInfo request, ApiError error) {
        ProviderBookingFragment fragment = (ProviderBookingFragment) target;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.onTokenExpired();
            EventRecorder event = fragment.createTrackingEvent();
            event.putHeadAttribute(EventType.GS_TOKEN_FAILURE.getValue(), "eventType");
            event.putHeadAttribute("fetchTokenForProfile", "sourceId");
            event.putErrorAttributes(error);
            event.recordEvent();
            event.flushEvents();
        });
    }
}
