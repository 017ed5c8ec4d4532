/*
 * Applies fetched reservation details to the schedule details screen, which is reached through the
 * callback's details field. The reservation's item replaces the screen's item but keeps the old
 * item's slot. The screen is then marked loaded, redrawn, and its pending queue resumes without
 * the ReservationDetails step. A success event with the item and request data follows.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.api.callback.ScheduleCallback;

import app.account.ObjectUtils;

import api.ApiRequestData;
import app.api.request.ReservationDetails;

import network.RequestInfo;

public final class ReservationDetailsSuccessTask implements Runnable {

    public final ScheduleCallback activityHolder;
    public final ReservationDetails reservation;
    public final RequestInfo request;

    public ReservationDetailsSuccessTask(ScheduleCallback activityHolder, ReservationDetails reservation, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.reservation = reservation;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = activityHolder.details;
        activity.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.ReservationDetails);
        // The reservation's item takes the slot of the item it replaces; with no previous item, it
        // keeps the slot it arrived with. reservation.scheduleItem must be non-null in either
        // case.
        if (activity.scheduleItem != null) {
            reservation.scheduleItem.setSlot(activity.scheduleItem.getSlot());
        }
        // The item is assigned before updateViews and processPendingActions, so both of them work
        // with the new item.
        activity.scheduleItem = reservation.scheduleItem;
        activity.dataLoaded = true;
        activity.hideProgress();
        activity.updateViews();
        activity.processPendingActions();
        EventRecorder event = activity.createAuthEvent((ApiRequestData) this.request);
        event.putHeadAttribute(EventType.LEGEND_GET_RESERVATION_DETAILS_SUCCESS.getValue(), "eventType");
        // sourceId falls back to sessionId when the new item has no id, and item details are then
        // left out.
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(activity.scheduleItem, this.request, event);
        } else {
            event.putHeadAttribute(activity.sessionId, "sourceId");
        }
        event.putApiRequestAttribute(request.duration, "duration");
        event.putApiRequestAttribute(request.url, "url");
        ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
