/*
 * Stores the cart the server created on the attendee selection screen and moves its call sequence
 * on. It drops CreateCart from the pending calls, records a create-cart success event with the new
 * cart id, then calls runNextCall and invalidates the options menu.
 */
package com.albelix.legend;

import api.ApiRequestData;
import app.holder.LegendActivityHolder;
import com.albelix.legend.modal.CartSummary;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;

public final class CreateCartSuccessRunnable implements Runnable {
    public final LegendActivityHolder holder;
    public final CartSummary cartSummary;
    public final RequestInfo requestInfo;

    public CreateCartSuccessRunnable(LegendActivityHolder holder, CartSummary cartSummary, RequestInfo requestInfo) {
        this.holder = holder;
        this.cartSummary = cartSummary;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendAttendeeSelectionActivity activity = ((LegendAttendeeSelectionActivity) holder.target);
        // Assigned first so that the event below and the following calls see the new cart; the
        // add-to-cart handlers read cartSummary.id with no null check.
        activity.cartSummary = cartSummary;
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.CreateCart);
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        eventRecorder.putHeadAttribute(EventType.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        }
        eventRecorder.putHeadAttribute(activity.cartSummary.id, "cartId");
        eventRecorder.recordEvent();
        // CreateCart is removed before this call, so it is no longer among the pending calls when
        // runNextCall runs.
        activity.runNextCall();
        activity.invalidateOptionsMenu();
    }
}
