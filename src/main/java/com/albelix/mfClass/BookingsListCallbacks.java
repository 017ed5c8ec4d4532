/*
 * Listener for the bookings list request and for the swipe-to-refresh gesture of
 * MFBookingsListViewActivity. Each request outcome first clears the activity's requestInFlight
 * flag. It then posts its UI work to the main thread as an ActionRunnable (kind 8 for data, 9 for
 * errors), and finally records and flushes an analytics event built from the activity's recorder.
 */
package com.albelix.mfClass;

import androidx.compose.runtime.q2_2;

import api.ApiRequest;
import api.RequestListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;

import network.ApiError;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks for the bookings request of {@link MFBookingsListViewActivity}.
 *
 * <p>A {@code BookingsNotFound} error response is logged as a successful
 * request, since it only means the list is empty.
 */
public final class BookingsListCallbacks implements SwipeRefreshLayout.OnRefreshListener, RequestListener {
    public final MFBookingsListViewActivity activity;

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        // Stays empty when there is no body, when the body is not JSON or when it lacks a code
        // field, so each of those errors takes the failed branch.
        String respCode = "";
        this.activity.requestInFlight = false;
        this.activity.runOnUiThread(new ActionRunnable(this, request, error, 9));
        if (request.responseBody != null) {
            try {
                JSONObject object = new JSONObject(request.responseBody);
                // getString throws JSONException when the key is missing, and that exception is
                // caught below.
                respCode = object.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        EventRecorder recorder = this.activity.createRecorder();
        recorder.putErrorAttributes(error);
        recorder.putRequestResult(request, false);
        // Example: a body of {"code":"BookingsNotFound"} logs the success event type, with success
        // true and httpStatus 200 added after the failed request result.
        if (respCode.equals("BookingsNotFound")) {
            q2_2.t(EventType.MF_MY_BOOKINGS_LIST_SUCCESS, recorder, "eventType", "sourceId", (Boolean)null);
            recorder.putApiRequestAttribute(Boolean.TRUE, "success");
            recorder.putApiRequestAttribute(200, "httpStatus");
        } else {
            q2_2.t(EventType.MF_MY_BOOKINGS_LIST_FAILED, recorder, "eventType", "sourceId", (Boolean)null);
        }

        recorder.recordEvent();
        recorder.flushEvents();
    }

    @Override
    public void onDataLoaded(ApiRequest request, Object response) {
        // The response must be an ArrayList, or this cast throws.
        ArrayList schedules = (ArrayList)response;
        this.activity.requestInFlight = false;
        this.activity.runOnUiThread(new ActionRunnable(this, schedules, request, 8));
        EventRecorder recorder = this.activity.createRecorder();
        q2_2.t(EventType.MF_MY_BOOKINGS_LIST_SUCCESS, recorder, "eventType", "sourceId", (Boolean)null);
        q2_2.v(recorder, request, true);
    }

    public BookingsListCallbacks(MFBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadBookings(false);
    }

}
