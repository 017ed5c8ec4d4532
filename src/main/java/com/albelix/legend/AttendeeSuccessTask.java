/*
 * Replaces the attendee selection screen's list with the loaded attendees, then redraws it.
 */
package com.albelix.legend;

import app.dispatch.LottieCacheHolder;
import models.AttendeeListResponse;
import network.RequestInfo;

/**
 * Attendee list loaded (LottieCacheHolder kind 13): the attendee selection screen shows the
 * attendees it may book for.
 */
public final class AttendeeSuccessTask implements Runnable {
    public final LottieCacheHolder owner;
    public final AttendeeListResponse response;
    public final RequestInfo request;

    public AttendeeSuccessTask(LottieCacheHolder owner, AttendeeListResponse response, RequestInfo request) {
        this.owner = owner;
        this.response = response;
        this.request = request;
    }

    @Override
    public void run() {
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.owner.target;
        activity.hideProgress();
        // The list is cleared before filling, so a repeated load replaces the attendees instead of
        // appending duplicates.
        activity.attendees.clear();
        // A null response or attendee list leaves the list empty, and the screen still refreshes.
        if (this.response != null && this.response.attendees != null) {
            activity.attendees.addAll(this.response.attendees);
        }
        // Redraws only after the list is complete.
        activity.refreshAttendees();
    }
}
