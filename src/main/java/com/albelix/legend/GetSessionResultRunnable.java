/*
 * Applies a loaded schedule item to the details screen, reached through the dispatcher's secondary
 * field, in one of three modes. A pending deep-link load comes first: the item is stored, the flag
 * cleared and onDeepLinkSessionLoaded called. Otherwise dispatcher.primary decides. False means a
 * normal session load that binds the item, hides progress and calls onSessionLoaded. True ends the
 * GetSessionIfUserBooked call and only parks the item in pendingItem.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import app.dispatch.AccountActions;
import network.RequestInfo;

public final class GetSessionResultRunnable implements Runnable {
    public final AccountActions dispatcher;
    public final LegendScheduleItem scheduleItem;
    public final RequestInfo requestInfo;

    public GetSessionResultRunnable(AccountActions dispatcher,
                                    LegendScheduleItem scheduleItem,
                                    RequestInfo requestInfo) {
        this.dispatcher = dispatcher;
        this.scheduleItem = scheduleItem;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) dispatcher.secondary;
        // The deep-link flag is reset here, so later results take one of the other two branches.
        if (activity.loadingFromDeepLink) {
            activity.scheduleItem = scheduleItem;
            activity.loadingFromDeepLink = false;
            activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSessionFromDeeplink);
            activity.onDeepLinkSessionLoaded();
        } else if (!(Boolean) dispatcher.primary) {
            activity.initialLoadDone = true;
            // With keepBookingStatus set, the screen's own bookingStatus overwrites the one in the
            // response. A null item skips this step.
            if (activity.keepBookingStatus && scheduleItem != null)
                scheduleItem.bookingStatus = activity.bookingStatus;
            //update scheduleItem of details screen
            activity.scheduleItem = scheduleItem;
            activity.sessionLoaded = Boolean.TRUE;
            activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSession);
            if (activity.scheduleItem != null)
                activity.bindScheduleItem();
            //hide progress bar of details and show details
            activity.hideProgress();
            activity.onSessionLoaded(requestInfo);
            activity.updateUi();
        } else {
            // The displayed scheduleItem is left untouched in this mode; the new item waits in
            // pendingItem.
            activity.pendingItem = scheduleItem;
            activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSessionIfUserBooked);
            activity.updateUi();
        }
    }
}
