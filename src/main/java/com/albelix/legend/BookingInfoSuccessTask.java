/*
 * On the details screen, updates the shown item to the waiting-list state and shows a
 * confirmation. It then sends a success event that carries the request's url and duration.
 */
package com.albelix.legend;

import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;

import app.account.ObjectUtils;
import app.api.callback.ScheduleDetailsCallback;
import app.model.BookingInfo;

import api.ApiRequestData;

import com.albelix.legend.modal.BookingStatus;
import network.RequestInfo;

/**
 * The member was put on the waiting list (ScheduleDetailsCallback kind 0): the details screen shows
 * the waiting-list state and a confirmation, bookings are marked changed and the success is recorded.
 * The twin of RemoveFromWaitListSuccessTask.
 */
public final class BookingInfoSuccessTask implements Runnable {
    public final ScheduleDetailsCallback activityHolder;
    public final RequestInfo request;
    public final BookingInfo bookingInfo;

    public BookingInfoSuccessTask(ScheduleDetailsCallback activityHolder, RequestInfo request, BookingInfo bookingInfo) {
        this.activityHolder = activityHolder;
        this.request = request;
        this.bookingInfo = bookingInfo;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = activityHolder.details;
        activity.hideProgress();
        // Removing this call lets bindScheduleItem enable the main button again, since the button
        // stays disabled while any call or request is pending.
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.AddToWaitingList);
        FlagHolder.INSTANCE.flagA = true;
        // the item holds the waiting-list place, as bindScheduleItem reads the state from the item
        if (activity.scheduleItem != null) {
            activity.scheduleItem.bookingStatus = BookingStatus.ON_WAITING;
            if (bookingInfo != null) {
                activity.scheduleItem.reservationId = bookingInfo.reservationId;
            }
        }
        activity.bindScheduleItem();
        activity.showAlert(activity.getString(R.string.legend_add_to_waitlist_success_title),
                activity.getString(R.string.legend_add_to_waitlist_success_message), null);
        // The request must be an ApiRequestData for this cast to hold.
        EventRecorder event = activity.createAuthEvent((ApiRequestData) this.request);
        event.putHeadAttribute(EventType.LEGEND_ADD_TO_WAITLIST_SUCCESS.getValue(), "eventType");
        // The event's sourceId is the item's id when there is one; otherwise it falls back to the
        // screen's sessionId.
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(activity.scheduleItem, this.request, event);
        } else {
            event.putHeadAttribute(activity.sessionId, "sourceId");
        }
        if (bookingInfo != null) {
            // bookingId is added only when the response body was read into a BookingInfo.
            event.putHeadAttribute(bookingInfo.reservationId, "bookingId");
        }
        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        // The success flag and status 200 are fixed values, because this task runs only on the
        // success path.
        ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
