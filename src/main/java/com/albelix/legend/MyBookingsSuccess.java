/*
 * Applies the user's bookings to the schedule-details activity. A non-empty response is narrowed
 * to the entries accepted by an IdentifierPredicate built from the current schedule item's id and
 * 1. GetUserBooking is then cleared, members fall back to the app-wide pendingItems when empty,
 * and contactsIndex restarts at 0. GetContactsBooking stays pending only when there are members.
 * An analytics success event follows.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.account.ObjectUtils;
import app.api.callback.IdentifierPredicate;
import app.api.callback.ItemFilter;
import app.api.callback.ObjectFactory;
import app.api.callback.ScheduleDetailsRequestCallback;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;
import api.ApiRequestData;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class MyBookingsSuccess implements Runnable {
    public final ScheduleDetailsRequestCallback activityHolder;
    public final ArrayList bookings;
    public final RequestInfo request;

    public MyBookingsSuccess(ScheduleDetailsRequestCallback activityHolder, ArrayList bookings, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.bookings = bookings;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = this.activityHolder.details;
        ArrayList bookings = this.bookings;
        // An empty response keeps the userBookings already held, instead of clearing them.
        if (bookings.size() > 0) {
            activity.userBookings = bookings;
            String id = activity.scheduleItem.getId();
            // The filtered result, collected through ObjectFactory(0) as the supplier, replaces
            // the unfiltered response list stored one line above.
            activity.userBookings = (ArrayList) activity.userBookings.stream().filter(new IdentifierPredicate(id, 1)).collect(Collectors.toCollection(new ObjectFactory(0)));
            activity.userBookings.stream().anyMatch(new ItemFilter(6));
        }

        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetUserBooking);
        if (activity.members.isEmpty()) {
            activity.members = App.instance.pendingItems;
        }

        // Resetting to 0 makes ContactsReservationsSuccess count members from the start again. For
        // example, with 2 members it clears GetContactsBooking on the second response.
        activity.contactsIndex = 0;
        if (!activity.members.isEmpty() && activity.contactsIndex < activity.members.size()) {
            activity.refreshUi();
        } else {
            activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetContactsBooking);
            activity.refreshUi();
        }

        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        q2_2.t(EventType.LEGEND_MY_BOOKINGS_API_SUCCESS, event, "eventType", "sourceId", null);
        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        event.putApiRequestAttribute(request.url, "url");
        ObjectUtils.sendFields(event, "success", true, 200, "httpStatus");
    }
}
