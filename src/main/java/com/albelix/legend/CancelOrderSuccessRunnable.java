/*
 * Handles a successful order cancellation on the schedule details screen. After checking that the
 * screen is alive, it clears the Cancel pending call and records an event with the booking and
 * source ids. For ACTIVITY items it shows an AlertDialog whose OK button goes through
 * ActionClickListener. Other items call finish() when finishOnCancel is set, and in every case
 * show a plain alert, refresh the UI and refetch the cart count. The shared flag on FlagHolder is
 * set on every path past the liveness check.
 */
package com.albelix.legend;

import android.app.AlertDialog;

import api.ApiRequestData;
import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;
import app.billing.ActionClickListener;
import network.RequestInfo;
import app.api.callback.ScheduleDetailsRequestCallback;

public final class CancelOrderSuccessRunnable implements Runnable {

    public final ScheduleDetailsRequestCallback callback;
    public final RequestInfo requestInfo;

    public CancelOrderSuccessRunnable(ScheduleDetailsRequestCallback callback, RequestInfo requestInfo) {
        this.callback = callback;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails activity = callback.details;
        // Returns early when the screen is finishing or destroyed; in that case the Cancel pending
        // call stays in place and no event is recorded.
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.Cancel);
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        eventRecorder.putHeadAttribute(EventType.LEGEND_ORDER_CANCEL_SUCCESS.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            // The booking id comes from the item's reservation id, which the add-to-cart success
            // handler sets from the server response.
            eventRecorder.putHeadAttribute(activity.scheduleItem.getReservationId(), "bookingId");
            eventRecorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        }
        // finish() does not stop this method, so the event below is still recorded, and for
        // non-ACTIVITY items the alert, UI refresh and cart count fetch still run.
        if (activity.finishOnCancel && activity.itemType != LegendActivityScheduleDetails.ItemType.ACTIVITY)
            activity.finish();
        eventRecorder.recordEvent();
        if (activity.itemType == LegendActivityScheduleDetails.ItemType.ACTIVITY) {
            // ACTIVITY items get their own dialog whose OK button runs ActionClickListener with
            // this runnable and the value 1. No UI refresh or cart count fetch happens in this
            // branch.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.legend_cancel_order_success_title)
                    .setMessage(R.string.legend_cancel_order_success_message)
                    .setPositiveButton(R.string.ok, new ActionClickListener(this, 1))
                    .show();
        } else {
            activity.showAlert(activity.getString(R.string.legend_cancel_order_success_title), activity.getString(R.string.legend_cancel_order_success_message), null);
            activity.updateUi();
            activity.fetchCartItemCount();
        }
        FlagHolder.INSTANCE.flagA = true;
    }
}
