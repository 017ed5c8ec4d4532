/*
 * Applies a successful contact-group-members response to the schedule-details activity, which it
 * reaches through the callback holder, then records an analytics event and refreshes the screen. A
 * non-empty member list replaces both the activity's members and the app-wide pendingItems. Other
 * handlers in this package fall back to pendingItems when their own member list is empty. The
 * GetContactMembers loading action is removed before refreshUi, so the redraw no longer treats it
 * as loading.
 */
package com.albelix.legend;

import app.account.ObjectUtils;
import app.api.callback.ScheduleDetailsCallback;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;
import api.ApiRequestData;
import request.ContactGroupMembersResponse;

import java.util.ArrayList;

public final class ContactGroupMembersSuccess implements Runnable {
    public final ScheduleDetailsCallback activityHolder;
    public final ContactGroupMembersResponse response;
    public final RequestInfo request;

    public ContactGroupMembersSuccess(ScheduleDetailsCallback activityHolder, ContactGroupMembersResponse response, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = this.activityHolder.details;
        ContactGroupMembersResponse response = this.response;
        // An empty response keeps the members already held by the activity and by pendingItems
        // instead of wiping them.
        if (!response.members.isEmpty()) {
            ArrayList members = response.members;
            activity.members = members;
            App.instance.pendingItems = members;
        }

        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putHeadAttribute(EventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
        event.putApiRequestAttribute(request.url, "url");
        event.putHeadAttribute(null, "sourceId");
        event.putApiRequestAttribute(request.duration, "duration");
        ObjectUtils.sendFields(event, "success", true, 200, "httpStatus");
        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetContactMembers);
        activity.refreshUi();
    }
}
