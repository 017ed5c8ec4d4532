/*
 * Handles a failed cancel request on the details screen. Error code 1007 queues Cancel as the
 * pending action and runs it again; any other code hides loading and shows the error. Either way
 * the result is set to 24 so the bookings list reloads on return. It then builds, records and
 * flushes an analytics event with error, source, request and booking id attributes.
 */
package com.albelix.blClass;

import android.content.Intent;

import app.activity.callbacks.BaseScheduleActivity;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import network.ApiError;
import network.RequestInfo;

import callbacks.FavouriteState;

public final class CancelErrorTask implements Runnable {
    public final FavouriteState activity;
    public final ApiError result;
    public final RequestInfo request;

    public CancelErrorTask(FavouriteState activity, ApiError result, RequestInfo request) {
        this.activity = activity;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        BLActivityScheduleDetails self = (BLActivityScheduleDetails) this.activity.details;
        ApiError apiError = this.result;
        if (apiError.getCode() == 1007) {
            self.pendingAction = BLActivityScheduleDetails.PendingAction.Cancel;
            self.executePending();
        } else {
            // Only this branch hides loading; on the 1007 path the retried cancel keeps the
            // loading state.
            self.hideLoading();
            BLActivityScheduleDetails.handleError(self, apiError);
        }

        self.setResult(24, new Intent());

        AnalyticsEvent analyticsEvent = self.createAnalyticsEvent();
        analyticsEvent.putErrorAttributes(apiError);
        analyticsEvent.putHeadAttribute(EventType.BL_CANCEL_ERROR.getValue(), "eventType");
        if (self.scheduleItem == null || self.scheduleItem.getId() == null) {
            analyticsEvent.putHeadAttribute(self.sourceId, "sourceId");
        } else {
            analyticsEvent.putHeadAttribute(self.scheduleItem.getId(), "sourceId");

            BaseScheduleActivity.addScheduleItemParams(self.scheduleItem, analyticsEvent);
        }
        RequestInfo request = this.request;
        analyticsEvent.putApiRequestAttribute(request.duration, "duration");
        analyticsEvent.putApiRequestAttribute(request.url, "url");
        // The booking id is added only when an item exists, since the event can also fall back to
        // sourceId.
        if (self.scheduleItem != null) {
            analyticsEvent.putDetailAttribute("bookingId", self.scheduleItem.getMyBookingId());
        }
        // The event is recorded first and then flushed, so it is sent at once.
        analyticsEvent.recordEvent();
        analyticsEvent.flushEvents();
    }
}
