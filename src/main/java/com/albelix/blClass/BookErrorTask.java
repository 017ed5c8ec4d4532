/*
 * Handles a failed booking request from the details screen. It marks the screen's result as 24,
 * which makes the bookings list reload when that screen returns with request code 14. On error
 * code 1007 it queues Book as the pending action and runs it again; otherwise it resets the screen
 * and shows the error. Finally it hides loading and fills an analytics event with error, source,
 * schedule item and request attributes.
 */
package com.albelix.blClass;

import android.content.Intent;

import androidx.compose.runtime.q2_2;

import app.activity.callbacks.BaseScheduleActivity;
import app.activity.callbacks.ScheduleCallback;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import network.ApiError;
import network.RequestInfo;

public final class BookErrorTask implements Runnable {
    public final ScheduleCallback activity;
    public final ApiError result;
    public final RequestInfo request;

    public BookErrorTask(ScheduleCallback activity, ApiError result, RequestInfo request) {
        this.activity = activity;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        BLActivityScheduleDetails self = activity.details;
        self.setResult(24, intent);
        ApiError apiError = result;
        // Only code 1007 leads to a retry; every other code is shown to the user through
        // handleError.
        if (apiError.getCode() == 1007) {
            self.pendingAction = BLActivityScheduleDetails.PendingAction.Book;
            self.executePending();
        } else {
            int unusedErrorCode = BLActivityScheduleDetails.DEFAULT_ERROR_CODE;
            self.resetState();
            BLActivityScheduleDetails.handleError(self, apiError);
        }
        // A NullPointerException from hideLoading is swallowed so the analytics event is still
        // built.
        try {
            self.hideLoading();
        } catch (NullPointerException e) {
        }

        AnalyticsEvent analyticsEvent = self.createAnalyticsEvent();
        analyticsEvent.putErrorAttributes(apiError);
        analyticsEvent.putHeadAttribute(EventType.BL_BOOK_ERROR.getValue(), "eventType");
        // Falls back to the screen's sourceId when there is no item or the item has no id, and
        // adds item parameters only when the id exists.
        if (self.scheduleItem == null || self.scheduleItem.getId() == null) {
            analyticsEvent.putHeadAttribute(self.sourceId, "sourceId");
        } else {
            analyticsEvent.putHeadAttribute(self.scheduleItem.getId(), "sourceId");

            BaseScheduleActivity.addScheduleItemParams(self.scheduleItem, analyticsEvent);
        }
        RequestInfo request = this.request;
        analyticsEvent.putApiRequestAttribute(request.duration, "duration");
        q2_2.D(analyticsEvent, "url", request.url);
    }
}
