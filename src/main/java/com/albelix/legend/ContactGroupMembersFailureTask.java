/*
 * Handles a failed contact-group-members request on the schedule details screen. It shows the
 * error and builds an event with the failure type, the error, the request URL, a null sourceId and
 * the request duration. It logs and uploads that event, then clears the GetContactMembers pending
 * request and refreshes the view.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.api.callback.ScheduleDetailsCallback;
import api.ApiRequestData;
import network.ApiError;
import network.RequestInfo;

/**
 * Group members API failure: show the error and record the failure with duration and URL.
 */
public final class ContactGroupMembersFailureTask implements Runnable {
    public final ScheduleDetailsCallback owner;
    public final ApiError error;
    public final RequestInfo request;

    public ContactGroupMembersFailureTask(ScheduleDetailsCallback owner, RequestInfo requestInfo, ApiError error) {
        this.owner = owner;
        this.error = error;
        this.request = requestInfo;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = this.owner.details;
        details.showError(this.error);
        EventRecorder recorder = details.createEventRecorder((ApiRequestData) this.request);
        recorder.put(EventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
        recorder.addError(this.error);
        recorder.add(this.request.url, "url");
        // sourceId is recorded with an explicit null value rather than left out of the event.
        recorder.put(null, "sourceId");
        recorder.add(this.request.duration, "duration");
        recorder.log();
        recorder.upload();
        // The pending request is removed before refreshView, so the refresh sees the contact
        // members lookup as no longer pending.
        details.pendingRequests.remove(LegendActivityScheduleDetails.PendingRequest.GetContactMembers);
        details.refreshView();
    }
}
