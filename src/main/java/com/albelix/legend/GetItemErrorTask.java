/*
 * Handles a failed fetch of the schedule item on the details screen, which is reached through the
 * target's secondary field. It ends the loading state and shows the error either as a load error
 * or as a dialog. It drops the two session-lookup actions from the pending queue, then records and
 * flushes an error event. It does not call processPendingActions, so any other queued actions stay
 * waiting.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.dispatch.AccountActions;

import api.ApiRequestData;

import network.ApiError;
import network.RequestInfo;

public final class GetItemErrorTask implements Runnable {

    public final AccountActions target;
    public final ApiError error;
    public final RequestInfo request;

    public GetItemErrorTask(AccountActions target, ApiError error, RequestInfo request) {
        this.target = target;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activityScheduleDetails = (LegendActivityScheduleDetails) target.secondary;

        // dataLoaded is set to true on failure too, just as ReservationDetailsSuccessTask sets it
        // on success.
        activityScheduleDetails.dataLoaded = true;
        activityScheduleDetails.hideProgress();

        // For code 1013 with nobody logged in, the login prompt is shown in addition to the error
        // below, not in place of it.
        if (error.getCode() == 1013 && !activityScheduleDetails.hasLoggedInUser()) {
            activityScheduleDetails.showLoginRequired();
        }

        // With no item yet, the load-error view gets the message and the title. With an item
        // already present, the showError dialog is used, which offers login for code 1007.
        if (activityScheduleDetails.scheduleItem == null) {
            LegendActivityScheduleDetails.showLoadError(activityScheduleDetails, error.getMessage(), error.getTitle());
        } else {
            activityScheduleDetails.showError(error);
        }
        activityScheduleDetails.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.GetSessionIfUserBooked);
        activityScheduleDetails.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.GetSessionFromDeeplink);

        EventRecorder event = activityScheduleDetails.createAuthEvent((ApiRequestData) this.request);
        event.putErrorAttributes(error);
        event.putHeadAttribute(EventType.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
        // sourceId falls back to sessionId when no item id is known, and item details are added
        // only when an item with an id exists.
        if (activityScheduleDetails.scheduleItem != null && activityScheduleDetails.scheduleItem.getId() != null) {
            event.putHeadAttribute(activityScheduleDetails.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(activityScheduleDetails.scheduleItem, this.request, event);
        } else {
            event.putHeadAttribute(activityScheduleDetails.sessionId, "sourceId");
        }
        event.recordEvent();
        event.flushEvents();
    }
}
