/*
 * Handles a successful guests request for the attendee selection screen, reached through the
 * dispatch adapter's target. It stores the first guest's id when the list has entries, clears the
 * GetGuestId pending request and updates the view. It then passes ObjectUtils.sendFields an event
 * with the success type, the URL, a null sourceId, the duration, success true and status 200.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendGuest;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.dispatch.DispatchAdapter;
import app.account.ObjectUtils;
import api.ApiRequestData;
import api.GuestsResponse;
import network.RequestInfo;

import java.util.ArrayList;

/**
 * Guests request succeeded: take the first guest's id when the list is non-empty.
 */
public final class GuestsLoadSuccessTask implements Runnable {
    public final DispatchAdapter owner;
    public final GuestsResponse response;
    public final RequestInfo request;

    public GuestsLoadSuccessTask(DispatchAdapter owner, GuestsResponse response, RequestInfo request) {
        this.owner = owner;
        this.response = response;
        this.request = request;
    }

    @Override
    public void run() {
        // owner.target is cast to LegendAttendeeSelectionActivity, so this task only works when
        // the adapter targets that screen.
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.owner.target;
        ArrayList guests = this.response.guests;
        // With a null or empty list, guestId keeps its previous value. With guests [g1, g2], only
        // g1's id is kept.
        if (guests != null && !guests.isEmpty()) {
            activity.guestId = ((LegendGuest) this.response.guests.get(0)).id;
        }

        // The pending request is cleared before updateView, so the view reflects that the guest
        // lookup has finished, even when no guest was found.
        activity.pendingRequests.remove(LegendActivityScheduleDetails.PendingRequest.GetGuestId);
        activity.updateView();
        RequestInfo wrap = this.request;
        EventRecorder recorder = activity.createEventRecorder((ApiRequestData) wrap);
        recorder.put(EventType.LEGEND_GET_CONTACTS_GUESTS_SUCCESS.getValue(), "eventType");
        recorder.add(this.request.url, "url");
        recorder.put(null, "sourceId");
        recorder.add(this.request.duration, "duration");
        ObjectUtils.sendFields(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
