/*
 * Applies a session load result to the schedule details screen. It marks the initial load done,
 * replaces scheduleItem, clears the GetSession pending call and binds the item when one came back.
 * Then it hides progress and calls onSessionLoaded and updateUi. It follows the same steps as the
 * normal-load branch of GetSessionResultRunnable, without the booking status carry-over or the
 * sessionLoaded flag.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import network.RequestInfo;
import app.api.callback.ScheduleCallback;

public final class GetSessionRunnable implements Runnable{
    public final ScheduleCallback callback;
    public final LegendScheduleItem scheduleItem;
    public final RequestInfo requestInfo;

    public GetSessionRunnable(ScheduleCallback callback,
                              LegendScheduleItem scheduleItem,
                              RequestInfo requestInfo) {
        this.callback = callback;
        this.scheduleItem = scheduleItem;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails activity = callback.details;
        activity.initialLoadDone = true;
        // A null result still replaces the current item; bindScheduleItem is then skipped.
        activity.scheduleItem = scheduleItem;
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSession);
        if (activity.scheduleItem != null)
            activity.bindScheduleItem();
        //hide progress bar of details and show details
        activity.hideProgress();
        activity.onSessionLoaded(requestInfo);
        activity.updateUi();
    }
}
