/*
 * Runs the failure branch of a session load on the details screen. It ends the GetSession step,
 * shows the error either in place or as a full load-error view, and then records an error event.
 * The request must be an ApiRequestData because of the cast used for the event.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.api.callback.ScheduleCallback;

import api.ApiRequestData;

import network.ApiError;
import network.RequestInfo;

/**
 * ScheduleCallback kind 1: a session load failed. As GetItemErrorTask: leaves the loading state,
 * shows the error (a load-error view when nothing is shown yet) and records LEGEND_GET_ITEM__ERROR.
 */
public final class ScheduleItemLoadFailureTask implements Runnable {
    public final ScheduleCallback callback;
    public final ApiError error;
    public final RequestInfo request;

    public ScheduleItemLoadFailureTask(ScheduleCallback callback, ApiError error, RequestInfo request) {
        this.callback = callback;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = callback.details;
        // Set even on failure, so the screen treats the load as finished.
        details.dataLoaded = true;
        details.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.GetSession);
        details.hideProgress();
        // Error code 1013 with no signed-in member also asks for a login; the error display below
        // still runs.
        if (error.getCode() == 1013 && !details.hasLoggedInUser()) {
            details.showLoginRequired();
        }
        // With no item shown yet, the load-error view replaces the content; otherwise the earlier
        // item stays and the error is shown over it.
        if (details.scheduleItem == null) {
            LegendActivityScheduleDetails.showLoadError(details, error.getMessage(), error.getTitle());
        } else {
            details.showError(error);
        }
        EventRecorder event = details.createAuthEvent((ApiRequestData) request);
        event.putErrorAttributes(error);
        event.putHeadAttribute(EventType.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
        // With no item loaded, the event falls back to the requested sessionId.
        event.putHeadAttribute(details.scheduleItem != null ? details.scheduleItem.getId() : details.sessionId, "sourceId");
        event.recordEvent();
        event.flushEvents();
    }
}
