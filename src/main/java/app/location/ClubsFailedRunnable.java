/*
 * Applies a failed club lookup to the LocationFinderFragment held as the callback's target, then
 * reports the failure as an analytics event. The error and the failure state are stored before
 * onLocationUnavailable runs, so that method can read them. The event carries the failure flag,
 * the request's duration and URL, and error attributes when an error exists, and is then recorded
 * and flushed.
 */
package app.location;

import com.albelix.mfClass.MultiCallback;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import network.ApiError;
import network.RequestInfo;

public final class ClubsFailedRunnable implements Runnable {
    public final MultiCallback fragment;
    public final ApiError error;
    public final RequestInfo request;

    public ClubsFailedRunnable(MultiCallback multiCallback, ApiError apiError, RequestInfo requestInfo) {
        this.fragment = multiCallback;
        this.error = apiError;
        this.request = requestInfo;
    }

    @Override
    public final void run() {
        // The target must be a LocationFinderFragment; each cast below throws otherwise.
        MultiCallback multiCallback = this.fragment;
        ((LocationFinderFragment) multiCallback.target).error = this.error;
        ((LocationFinderFragment) multiCallback.target).state = LocationFinderFragment.LocationState.DID_FAILED_FETCHING_CLUBS;
        ((LocationFinderFragment) multiCallback.target).onLocationUnavailable();
        EventRecorder createAnalyticsEvent = ((LocationFinderFragment) multiCallback.target).createAnalyticsEvent();
        createAnalyticsEvent.putHeadAttribute(EventType.LOCATION_FINDER_REQUEST_FAILURE.getValue(), "eventType");
        createAnalyticsEvent.putApiRequestAttribute(Boolean.FALSE, "success");
        createAnalyticsEvent.putApiRequestAttribute(this.request.duration, "duration");
        createAnalyticsEvent.putApiRequestAttribute(this.request.url, "url");
        // A null error still yields an event, only without error attributes.
        if (this.error != null) {
            createAnalyticsEvent.putErrorAttributes(this.error);
        }
        createAnalyticsEvent.recordEvent();
        createAnalyticsEvent.flushEvents();
    }
}
