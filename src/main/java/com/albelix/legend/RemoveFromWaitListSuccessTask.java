/*
 * Handles a successful removal from the wait list on the schedule details screen, which is reached
 * through the callback's details field. It ends progress, drops the removal step and resumes the
 * pending queue, then sets the shared flag. It marks the loaded item unbooked and redraws it.
 * Finally it shows a success alert and records an event with the item, the booking id and the
 * request data.
 */
package com.albelix.legend;

import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;

import app.api.callback.ScheduleDetailsRequestCallback;

import app.account.ObjectUtils;

import api.ApiRequestData;

import com.albelix.legend.modal.BookingStatus;
import network.RequestInfo;

/**
 * Leaves the wait list. The item is off the waiting list again (shown so) and it sets the shared
 * bookingsChanged flag.
 */
public final class RemoveFromWaitListSuccessTask implements Runnable {

    public final ScheduleDetailsRequestCallback activityHolder;
    public final RequestInfo request;

    public RemoveFromWaitListSuccessTask(ScheduleDetailsRequestCallback activityHolder, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = activityHolder.details;

        activity.hideProgress();
        activity.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.RemoveFromWaitList);
        // processPendingActions is called before the status update and redraw below, not after
        // them.
        activity.processPendingActions();
        FlagHolder.INSTANCE.flagA = true;
        // Without a loaded item, only the redraw, the alert and the event happen; sourceId then
        // falls back to sessionId and no bookingId head attribute is added.
        if (activity.scheduleItem != null) {
            activity.scheduleItem.bookingStatus = BookingStatus.UNBOOKED;
        }
        activity.bindScheduleItem();
        activity.showAlert(activity.getString(R.string.legend_remove_from_waitlist_success_title),
                activity.getString(R.string.legend_remove_from_waitlist_success_message), null);
        EventRecorder event = activity.createAuthEvent((ApiRequestData) this.request);
        event.putHeadAttribute(EventType.LEGEND_REMOVE_FROM_WAITLIST_SUCCESS.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(activity.scheduleItem, this.request, event);
        } else {
            event.putHeadAttribute(activity.sessionId, "sourceId");
        }
        if (activity.scheduleItem != null) {
            // bookingId is set here as a head attribute, in addition to the detail attribute that
            // addItemDetailsToEvent adds.
            event.putHeadAttribute(activity.scheduleItem.getReservationId(), "bookingId");
        }
        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        event.putApiRequestAttribute(request.url, "url");
        ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
