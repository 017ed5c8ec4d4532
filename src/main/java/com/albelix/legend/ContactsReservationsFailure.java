/*
 * Handles a failed contacts-reservations request. It clears the GetContactsBooking loading action
 * and refreshes the schedule-details screen. It then builds an analytics event that carries the
 * error details, the request duration and the URL.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.api.callback.ScheduleDetailsCallback;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.ApiError;
import network.RequestInfo;
import api.ApiRequestData;

public final class ContactsReservationsFailure implements Runnable {
    public final ScheduleDetailsCallback activityHolder;
    public final RequestInfo request;
    public final ApiError error;

    public ContactsReservationsFailure(ScheduleDetailsCallback activityHolder, RequestInfo request, ApiError error) {
        this.activityHolder = activityHolder;
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = this.activityHolder.details;
        // Removing the action even though no contact bookings arrived ends the loading state, so
        // the screen is not left waiting for results that will not come.
        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetContactsBooking);
        activity.refreshUi();
        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putErrorAttributes(error);
        q2_2.t(EventType.LEGEND_CONTACTS_RESERVATIONS_API_FAILURE, event, "eventType", "sourceId", null);
        event.putApiRequestAttribute(request.duration, "duration");
        q2_2.D(event, "url", request.url);
    }
}
