/*
 * Stores a newly created cart on the schedule-details activity and clears the CreateCart loading
 * action. It records an analytics event with the cart id and, when the schedule item has an id,
 * that id and the item's details. The UI refresh and the options-menu invalidation come last,
 * after the cart is stored, so both are redrawn with it.
 */
package com.albelix.legend;

import app.api.callback.ScheduleCallback;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;
import api.ApiRequestData;

public final class CreateCartSuccess implements Runnable {
    public final ScheduleCallback activityHolder;
    public final CartSummary cart;
    public final RequestInfo request;

    public CreateCartSuccess(ScheduleCallback activityHolder, CartSummary cart, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = this.activityHolder.details;
        activity.cart = this.cart;
        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.CreateCart);
        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putHeadAttribute(EventType.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
        LegendScheduleItem item = activity.scheduleItem;
        // Both the item and its id are checked. Without an id, no sourceId or item details are
        // attached to the event.
        if (item != null && item.getId() != null) {
            event.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(activity.scheduleItem, request, event);
        }

        event.putHeadAttribute(activity.cart.id, "cartId");
        event.recordEvent();
        activity.refreshUi();
        activity.invalidateOptionsMenu();
    }
}
