/*
 * Handles a failed my-bookings request on the schedule-details activity. It clears GetUserBooking,
 * restarts contact counting at index 0 and decides whether contact-booking loading stays pending.
 * It then records an error event with the duration and URL.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.api.callback.ScheduleDetailsRequestCallback;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.ApiError;
import network.RequestInfo;
import api.ApiRequestData;

public final class MyBookingsFailure implements Runnable {
    public final ScheduleDetailsRequestCallback activityHolder;
    public final RequestInfo request;
    public final ApiError error;

    public MyBookingsFailure(ScheduleDetailsRequestCallback activityHolder, RequestInfo request, ApiError error) {
        this.activityHolder = activityHolder;
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = this.activityHolder.details;
        // An empty member list falls back to the app-wide pendingItems, the list that
        // ContactGroupMembersSuccess fills.
        if (activity.members.isEmpty()) {
            activity.members = App.instance.pendingItems;
        }

        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetUserBooking);
        activity.contactsIndex = 0;
        // With members present, GetContactsBooking stays in loadingActions for the contact
        // responses to clear. With no members there is nothing to count, so it is removed here.
        if (!activity.members.isEmpty() && activity.contactsIndex < activity.members.size()) {
            activity.refreshUi();
        } else {
            activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetContactsBooking);
            activity.refreshUi();
        }

        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putErrorAttributes(error);
        q2_2.t(EventType.LEGEND_MY_BOOKINGS_API_FAILURE, event, "eventType", "sourceId", null);
        event.putApiRequestAttribute(request.duration, "duration");
        q2_2.D(event, "url", request.url);
    }
}
