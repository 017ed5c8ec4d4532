/*
 * Handles a completed cancellation on the details screen. It clears the Cancel call, records the
 * success with the cancelled booking's ids, and then asks the server for the item's new state.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;

import app.account.ObjectUtils;
import app.api.callback.ScheduleDetailsRequestCallback;

import api.ApiRequestData;

import network.RequestInfo;

/**
 * The booking was cancelled (ScheduleDetailsRequestCallback kind 0): bookings are marked changed,
 * the details are loaded again so the screen shows the new status, and the success is recorded.
 */
public final class FacilityBookingUpdateSuccessTask implements Runnable {
    public final ScheduleDetailsRequestCallback activityHolder;
    public final RequestInfo request;

    public FacilityBookingUpdateSuccessTask(ScheduleDetailsRequestCallback activityHolder, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = activityHolder.details;
        activity.hideProgress();
        // Clearing Cancel lets bindScheduleItem re-enable the main button once nothing else is
        // pending.
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.Cancel);
        FlagHolder.INSTANCE.flagA = true;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) this.request);
        event.putHeadAttribute(EventType.LEGEND_ORDER_CANCEL_SUCCESS.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(activity.scheduleItem, this.request, event);
            // The reservation id is read from the item before reloadDetails replaces it, so the
            // event names the booking that was cancelled.
            event.putHeadAttribute(activity.scheduleItem.getReservationId(), "bookingId");
        } else {
            event.putHeadAttribute(activity.sessionId, "sourceId");
        }
        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
        // The reload comes last, after the event has been built from the current item; the new
        // status is shown when the reload's answer arrives.
        activity.reloadDetails();
    }
}
