/*
 * Runs after an order is confirmed on the schedule details screen. It clears the ConfirmOrder
 * pending call and records and flushes a success event keyed by the cart id, including the number
 * of cart items. It then shows a success dialog, refreshes the UI, refetches the cart item count
 * and sets the shared flag on FlagHolder.
 */
package com.albelix.legend;

import api.ApiRequestData;
import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;
import network.RequestInfo;
import app.api.callback.ScheduleCallback;

public final class BannerClickListener implements Runnable {
    public final ScheduleCallback callback;
    public final RequestInfo requestInfo;

    public BannerClickListener(ScheduleCallback callback, RequestInfo requestParams) {
        this.callback = callback;
        this.requestInfo = requestParams;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails activity = callback.details;
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.ConfirmOrder);
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        eventRecorder.putHeadAttribute(EventType.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
        // The cart and its item list are read without a null check, so activity.cart must be set
        // before this runs. The source id here is the cart id, not the schedule item id.
        eventRecorder.putHeadAttribute(activity.cart.id, "sourceId");
        eventRecorder.putHeadAttribute(activity.cart.items.size(), "cartItemsCount");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        }
        activity.showActionDialog(R.string.legend_place_order_success_title, R.string.legend_place_order_success_message);
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        activity.updateUi();
        // Refetches the cart item count after the order was placed from the cart.
        activity.fetchCartItemCount();
        FlagHolder.INSTANCE.flagA = true;
    }
}
