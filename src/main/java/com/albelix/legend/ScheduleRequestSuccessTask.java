package com.albelix.legend;

import app.api.callback.ScheduleCallback;

import network.RequestInfo;

/**
 * ScheduleCallback kind 0 succeeded on the details screen: the order confirm of a booking (or the
 * profile sync that shares the kind). The screen tells them apart (onScheduleRequestDone).
 */
public final class ScheduleRequestSuccessTask implements Runnable {
    public final ScheduleCallback callback;
    public final RequestInfo request;

    public ScheduleRequestSuccessTask(ScheduleCallback callback, RequestInfo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        callback.details.onScheduleRequestDone(request);
    }
}
