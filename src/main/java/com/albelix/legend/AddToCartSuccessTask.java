/*
 * Applies a successful add-to-cart response to the schedule details screen. It clears the
 * AddToCart pending request, stores the returned reservation id on the schedule item and notifies
 * the screen, and shows a short centred toast only for the ADD_TO_CART action. It then records a
 * class or activity success event with item details, the cart id and the cart item id. Finally it
 * refreshes the view and sets the shared flagA.
 */
package com.albelix.legend;

import android.view.Gravity;
import android.widget.Toast;

import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;

import app.api.callback.ScheduleDetailsRequestCallback;
import api.ApiRequestData;
import api.ReservationResponse;
import network.RequestInfo;

/**
 * Cart add succeeded: store the reservation id, show the completion toast, record success analytics.
 */
public final class AddToCartSuccessTask implements Runnable {
    public final ScheduleDetailsRequestCallback owner;
    public final ReservationResponse response;
    public final RequestInfo request;

    public AddToCartSuccessTask(ScheduleDetailsRequestCallback owner, ReservationResponse response, RequestInfo request) {
        this.owner = owner;
        this.response = response;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = this.owner.details;
        details.pendingRequests.remove(LegendActivityScheduleDetails.PendingRequest.AddToCart);
        // scheduleItem must be non-null here, because its reservation id is set directly before
        // the later null check.
        details.scheduleItem.setReservationId(this.response.reservationId);
        // Called after the id is stored, so the screen is notified with the new reservation id
        // already in place.
        details.onReservationUpdated();

        if (details.action == LegendActivityScheduleDetails.BookingAction.ADD_TO_CART) {
            // Other booking actions that reach here get no toast.
            Toast toast = Toast.makeText(details, details.getString(R.string.legend_add_to_cart_success_message), Toast.LENGTH_SHORT);
            // Gravity.CENTER with zero x and y offsets places the toast in the middle of the
            // screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }


        RequestInfo wrap = this.request;
        EventRecorder recorder = details.createEventRecorder((ApiRequestData) wrap);
        if (details.itemType == LegendActivityScheduleDetails.ItemType.CLASS) {
            recorder.put(EventType.LEGEND_ADD_CLASS_TO_CART_SUCCESS.getValue(), "eventType");
        } else {
            recorder.put(EventType.LEGEND_ADD_ACTIVITY_TO_CART_SUCCESS.getValue(), "eventType");
        }
        if(details.scheduleItem != null && details.scheduleItem.getId() != null) {
            recorder.put(details.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(details.scheduleItem, wrap, recorder);
        }
        recorder.put(details.cart.id, "cartId");
        recorder.put(this.response.cartItemId, "cartItemId");
        recorder.log();
        // The view is refreshed only after the event is logged, with the reservation id already
        // set on the item.
        details.refreshView();
        // Sets the same flagA on the shared FlagHolder singleton that ReserveItemSuccessTask sets
        // on its own success.
        FlagHolder.INSTANCE.flagA = true;
    }
}
