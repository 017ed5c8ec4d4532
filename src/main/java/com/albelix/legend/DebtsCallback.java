/*
 * Handles the response to the debts request made by the schedule-details activity. On failure it
 * hides loading, clears the debt loading action, refreshes the screen, and records and flushes a
 * failure event. On success it hands the result to DebtsSuccess on the UI thread and records a
 * success event. Both paths set sourceId only when the schedule item and its id are present.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import api.ApiRequestData;

public final class DebtsCallback implements AsyncCallback {
    public final LegendActivityScheduleDetails activity;

    public DebtsCallback(LegendActivityScheduleDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(RequestInfo request, ApiError error) {
        LegendActivityScheduleDetails activity = this.activity;
        activity.hideLoading();
        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.debt);
        activity.refreshUi();
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putHeadAttribute(EventType.LEGEND_GET_DEBTS_FAILURE.getValue(), "eventType");
        event.putErrorAttributes(error);
        LegendScheduleItem item = activity.scheduleItem;
        if (item != null && item.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
        }

        event.recordEvent();
        // Only the failure path flushes events after recording them.
        event.flushEvents();
    }

    @Override
    public final void onSuccess(RequestInfo request, Object result) {
        DebtsSuccess debtsSuccess = new DebtsSuccess(this, result);
        LegendActivityScheduleDetails activity = this.activity;
        // runOnUiThread runs the work immediately when already on the UI thread and posts it
        // otherwise. The success event below may therefore be recorded before or after
        // DebtsSuccess runs.
        activity.runOnUiThread(debtsSuccess);
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putHeadAttribute(EventType.LEGEND_GET_DEBTS_SUCCESS.getValue(), "eventType");
        LegendScheduleItem item = activity.scheduleItem;
        if (item != null && item.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
        }

        event.recordEvent();
    }
}
