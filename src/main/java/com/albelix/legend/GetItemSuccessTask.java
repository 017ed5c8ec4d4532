package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;

import app.dispatch.AccountActions;

import network.RequestInfo;

/**
 * Handles a loaded session on the details screen (AccountActions kind 17), the success twin of
 * GetItemErrorTask: a link's session is shown, a booked-check (target.primary TRUE) only fills
 * pendingItem, any other load replaces the shown item.
 */
public final class GetItemSuccessTask implements Runnable {
    public final AccountActions target;
    public final LegendScheduleItem item;
    public final RequestInfo request;

    public GetItemSuccessTask(AccountActions target, LegendScheduleItem item, RequestInfo request) {
        this.target = target;
        this.item = item;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = (LegendActivityScheduleDetails) target.secondary;
        details.dataLoaded = true;
        details.initialLoadDone = true;
        details.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSession);
        if (details.loadingFromDeepLink) {
            details.loadingFromDeepLink = false;
            details.scheduleItem = item;
            details.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.GetSessionFromDeeplink);
            details.onDeepLinkSessionLoaded();
        } else if (Boolean.TRUE.equals(target.primary)) {
            // The shown item stays; the fresh copy is kept, and its booking state shown.
            details.pendingItem = item;
            details.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.GetSessionIfUserBooked);
            if (item != null && details.scheduleItem != null) {
                details.scheduleItem.bookingStatus = item.bookingStatus;
                details.scheduleItem.reservationId = item.reservationId;
                details.scheduleItem.remainingAttendeeCapacity = item.remainingAttendeeCapacity;
            }
            details.hideProgress();
            details.bindScheduleItem();
        } else {
            if (details.keepBookingStatus && item != null) {
                item.bookingStatus = details.bookingStatus;
            }
            details.scheduleItem = item;
            details.sessionLoaded = Boolean.TRUE;
            details.hideProgress();
            details.bindScheduleItem();
            details.onSessionLoaded(request);
        }
    }
}
