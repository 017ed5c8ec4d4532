/*
 * Runs on the attendee selection screen, reached through the holder's target, when adding an item
 * to the cart fails. It stops the queued API calls, sets a result for the caller and shows the
 * error. It then records a failure analytics event and flushes the recorder right after recording.
 */
package com.albelix.legend;

import android.content.Intent;

import api.ApiRequestData;
import attendee.AttendeeRequestHolder;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.ApiError;
import network.RequestInfo;

public final class AddToCartFailureRunnable implements Runnable {

    public final AttendeeRequestHolder holder;
    public final ApiError error;
    public final RequestInfo requestInfo;

    public AddToCartFailureRunnable(AttendeeRequestHolder holder,
                                    ApiError error,
                                    RequestInfo requestInfo) {
        this.holder = holder;
        this.error = error;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendAttendeeSelectionActivity activity = ((LegendAttendeeSelectionActivity) holder.target);
        // Returns early when the screen is finishing or destroyed, so no UI work, result or event
        // happens for a closing screen.
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        activity.hideProgress();
        // Drops every queued API call, not only AddToCart, so the rest of the sequence is
        // abandoned after this failure.
        activity.pendingCalls.clear();
        // Result code 42 with an empty Intent is what the launching screen receives when this one
        // finishes.
        activity.setResult(42, new Intent());
        activity.showError(error);
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        // CLASS items get the class failure type; every other item type gets the activity failure
        // type.
        if (activity.itemType == LegendActivityScheduleDetails.ItemType.CLASS)
            eventRecorder.putHeadAttribute(EventType.LEGEND_ADD_CLASS_TO_CART_FAILURE.getValue(), "eventType");
        else
            eventRecorder.putHeadAttribute(EventType.LEGEND_ADD_ACTIVITY_TO_CART_FAILURE.getValue(), "eventType");
        // Source id and item details are added only when the item and its id exist. cartSummary
        // has no such guard, so it must already be set when this runs.
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        }
        eventRecorder.putErrorAttributes(error);
        eventRecorder.putHeadAttribute(activity.cartSummary.id, "cartId");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }
}
