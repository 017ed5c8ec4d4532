/*
 * Handles a failed item load on the schedule details screen. It marks the initial load done, hides
 * progress and may open the login flow. The error is shown as a load error when no item is present
 * yet, or through showError when an item is already on the screen. An error event is then recorded
 * and flushed. Its type depends on whether the item is an ACTIVITY, and its source id comes from
 * the loaded item or, failing that, from scheduleItemId.
 */
package com.albelix.legend;

import api.ApiRequestData;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.ApiError;
import network.RequestInfo;
import app.api.callback.ScheduleCallback;

public final class GetItemErrorRunnable implements Runnable {

    public final ScheduleCallback callback;
    public final ApiError error;
    public final RequestInfo requestInfo;

    public GetItemErrorRunnable(ScheduleCallback callback,
                                ApiError error,
                                RequestInfo requestInfo) {
        this.callback = callback;
        this.error = error;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails activity = callback.details;
        // Set even on failure, so the first load counts as finished whether or not it succeeded.
        activity.initialLoadDone = true;
        activity.hideProgress();
        // error code 1013 asks for a login when the user is not logged in
        if (error.getCode() == 1013 && !activity.isLoggedIn())
            activity.showLogin();
        // The login prompt above does not replace the error display; both can happen for the same
        // failure.
        if (activity.scheduleItem == null) {
            LegendActivityScheduleDetails.showLoadError(activity, error.getDescription(), error.getTitle());
        } else
            activity.showError(error);
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        eventRecorder.putErrorAttributes(error);
        if (activity.itemType == LegendActivityScheduleDetails.ItemType.ACTIVITY) {
            eventRecorder.putHeadAttribute(EventType.LEGEND_ACTIVITY_SLOT_ITEM_FAILURE.getValue(), "eventType");
        } else
            eventRecorder.putHeadAttribute(EventType.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
        // Without a loaded item, scheduleItemId still supplies a source id, so the failure stays
        // tied to the requested item.
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        } else
            eventRecorder.putHeadAttribute(activity.scheduleItemId, "sourceId");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }
}
