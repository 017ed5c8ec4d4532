/*
 * On the UI side of a failed attendee list request, stops the progress indicator and shows the
 * error on the attendee selection screen.
 */
package com.albelix.legend;

import app.dispatch.LottieCacheHolder;
import network.ApiError;
import network.RequestInfo;

/**
 * Attendee list request failed (LottieCacheHolder kind 13): the attendee selection screen shows
 * the error.
 */
public final class AttendeeErrorTask implements Runnable {
    public final LottieCacheHolder owner;
    public final ApiError error;
    public final RequestInfo request;

    public AttendeeErrorTask(LottieCacheHolder owner, ApiError error, RequestInfo request) {
        this.owner = owner;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        // owner.target must be the attendee selection activity; any other target fails this cast.
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.owner.target;
        // Progress is hidden first so the error is not shown under a running spinner.
        activity.hideProgress();
        activity.showError(this.error);
    }
}
