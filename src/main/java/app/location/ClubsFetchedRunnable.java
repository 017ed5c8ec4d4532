/*
 * Applies a successful club lookup to the LocationFinderFragment held as the callback's target and
 * logs a success event. The result object must be an ArrayList, since it is cast and stored as the
 * fragment's clubs. The state becomes DID_FETCHED_CLUBS and the radius is reset to 50000, the same
 * value sent in the request, before onLocationUnavailable is called. The event then receives the
 * success flag, status, duration and URL.
 */
package app.location;

import androidx.compose.runtime.q2_2;

import com.albelix.mfClass.MultiCallback;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;

import network.RequestInfo;

public final class ClubsFetchedRunnable implements Runnable {
    public final MultiCallback fragment;
    public final Object clubs;
    public final RequestInfo request;

    public ClubsFetchedRunnable(MultiCallback multiCallback, Object obj, RequestInfo requestInfo) {
        this.fragment = multiCallback;
        this.clubs = obj;
        this.request = requestInfo;
    }

    @Override
    public final void run() {
        MultiCallback multiCallback = this.fragment;
        ((LocationFinderFragment) multiCallback.target).clubs = (ArrayList) this.clubs;
        ((LocationFinderFragment) multiCallback.target).state = LocationFinderFragment.LocationState.DID_FETCHED_CLUBS;
        ((LocationFinderFragment) multiCallback.target).searchRadius = 50000.0d;
        ((LocationFinderFragment) multiCallback.target).onLocationUnavailable();
        EventRecorder createAnalyticsEvent = ((LocationFinderFragment) multiCallback.target).createAnalyticsEvent();
        createAnalyticsEvent.putHeadAttribute(EventType.LOCATION_FINDER_REQUEST_SUCCESS.getValue(), "eventType");
        createAnalyticsEvent.putApiRequestAttribute(Boolean.TRUE, "success");
        // The status is the constant 200, not a value taken from the response.
        createAnalyticsEvent.putApiRequestAttribute(200, "httpStatus");
        createAnalyticsEvent.putApiRequestAttribute(this.request.duration, "duration");
        q2_2.D(createAnalyticsEvent, "url", this.request.url);
    }
}
