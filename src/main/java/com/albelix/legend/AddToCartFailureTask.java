/*
 * Runs when an add-to-cart request fails, working on the schedule details screen reached through
 * the callback's details field. It hides the progress, asks for login when error code 1013 arrives
 * while logged out, and shows the error. It then builds an event from the request with a class or
 * activity failure type, the item details when the item has an id, the error and the cart id, and
 * both logs and uploads it.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.api.callback.ScheduleDetailsRequestCallback;
import api.ApiRequestData;
import network.ApiError;
import network.RequestInfo;

/**
 * Cart add failed: request login on error 1013 when needed, show the error message, error analytics with cart id.
 */
public final class AddToCartFailureTask implements Runnable {
    public final ScheduleDetailsRequestCallback owner;
    public final ApiError error;
    public final RequestInfo request;

    public AddToCartFailureTask(ScheduleDetailsRequestCallback owner, RequestInfo request, ApiError error) {
        this.owner = owner;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = this.owner.details;
        details.hideProgress();
        // Login is requested only for code 1013 and only when the user is not logged in, but the
        // error is shown in every case.
        if (this.error.getCode() == 1013 && !details.isLoggedIn()) {
            details.requestLogin();
        }
        details.showError(this.error);
        RequestInfo wrap = this.request;
        // The cast to ApiRequestData means the RequestInfo passed in must also be that type, or a
        // ClassCastException is thrown.
        EventRecorder recorder = details.createEventRecorder((ApiRequestData) wrap);

        if (details.itemType == LegendActivityScheduleDetails.ItemType.CLASS) {
            recorder.put(EventType.LEGEND_ADD_CLASS_TO_CART_FAILURE.getValue(), "eventType");
        } else {
            recorder.put(EventType.LEGEND_ADD_ACTIVITY_TO_CART_FAILURE.getValue(), "eventType");
        }
        // sourceId and item details need both the item and its id to be non-null. A missing item
        // leaves them out of the event.
        if(details.scheduleItem != null && details.scheduleItem.getId() != null) {
            recorder.put(details.scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemDetailsToEvent(details.scheduleItem, wrap, recorder);
        }
        recorder.addError(this.error);
        // details.cart is read without a check, so the cart must exist by the time this runs.
        recorder.put(details.cart.id, "cartId");
        recorder.log();
        recorder.upload();
    }
}
