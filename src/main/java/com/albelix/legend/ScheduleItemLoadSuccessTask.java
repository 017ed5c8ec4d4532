package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;

import app.api.callback.ScheduleCallback;

import network.RequestInfo;

/**
 * ScheduleCallback kind 1: a session (LegendScheduleItem) load succeeded. As GetItemSuccessTask
 * does for a plain load: the loaded item replaces the shown one and the GetSession step moves on.
 */
public final class ScheduleItemLoadSuccessTask implements Runnable {
    public final ScheduleCallback callback;
    public final LegendScheduleItem item;
    public final RequestInfo request;

    public ScheduleItemLoadSuccessTask(ScheduleCallback callback, LegendScheduleItem item, RequestInfo request) {
        this.callback = callback;
        this.item = item;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = callback.details;
        details.dataLoaded = true;
        details.initialLoadDone = true;
        details.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSession);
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
