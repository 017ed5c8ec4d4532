/*
 * Applies a loaded list of the user's bookings to the my-bookings list activity, then either
 * starts loading each member's bookings or ends the loading state. The first booking decides where
 * the list goes: if its end time is still ahead, the whole list becomes upcomingBookings,
 * otherwise pastBookings, and the matching flag comes from an ItemFilter check. Members are taken
 * from the app-wide pendingItems. A non-empty list queues GetMemberBookings and starts
 * loadMemberBookings at memberIndex 0. Otherwise the loading flag, the refresh spinner and the
 * progress view are cleared and the empty state is updated.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.account.ObjectUtils;
import app.api.callback.ItemFilter;
import app.api.callback.MyBookingsCallback;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;
import api.ApiRequestData;

import java.util.ArrayList;
import java.util.Date;

public final class MyBookingsLoadSuccess implements Runnable {
    public final MyBookingsCallback activityHolder;
    public final ArrayList bookings;
    public final RequestInfo request;

    public MyBookingsLoadSuccess(MyBookingsCallback activityHolder, ArrayList bookings, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.bookings = bookings;
        this.request = request;
    }

    @Override
    public final void run() {
        MyBookingsListViewActivity activity = this.activityHolder.activity;
        ArrayList bookings = this.bookings;
        // An empty response leaves nextBooking and both booking lists untouched.
        if (bookings.size() > 0) {
            activity.nextBooking = (LegendScheduleItem) bookings.get(0);
            // Only the first booking is compared with the current time. For example, a first
            // booking that ended an hour ago sends the whole list to pastBookings.
            if (activity.nextBooking.getEndTime().after(new Date())) {
                activity.upcomingBookings = bookings;
                activity.hasUpcoming = bookings.stream().anyMatch(new ItemFilter(13));
            } else {
                activity.pastBookings = bookings;
                activity.hasPast = bookings.stream().anyMatch(new ItemFilter(14));
            }
        }

        // Members are replaced with pendingItems on every run, whereas the schedule-details
        // handlers use pendingItems only when their list is empty.
        activity.members = App.instance.pendingItems;
        activity.memberIndex = 0;
        if (!activity.members.isEmpty() && activity.memberIndex < activity.members.size()) {
            // The action is queued before loadMemberBookings is called, so it is already pending
            // while member bookings load.
            activity.pendingActions.add(MyBookingsListViewActivity.BookingAction.GetMemberBookings);
            MyBookingsListViewActivity.loadMemberBookings(activity);
        } else if (activity.nextBooking != null && activity.nextBooking.getEndTime().after(new Date())) {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
            activity.showEmptyState = true;
            activity.updateEmptyState();
            activity.hideLoading();
        } else {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
            activity.showEmptyState = true;
            activity.updateEmptyState();
            activity.hideLoading();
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
