/*
 * Runs after a cart was created for the debt bottom sheet. It stores the returned cart on the
 * sheet, removes CreateCart from the sheet's pending actions and records a success event. It then
 * lets the sheet continue with its remaining queued actions.
 */
package com.albelix.legend;

import com.albelix.legend.modal.CartSummary;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.dispatch.LottieCacheHolder;

import api.ApiRequestData;

import network.RequestInfo;

public final class CreateCartSuccessTask implements Runnable {

    public final LottieCacheHolder cartHolder;
    public final CartSummary cart;
    public final RequestInfo request;

    public CreateCartSuccessTask(LottieCacheHolder activityHolder, CartSummary cart, RequestInfo request) {
        this.cartHolder = activityHolder;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public final void run() {
        DebtBottomSheet debtBottomSheet = (DebtBottomSheet) cartHolder.target;
        // The cart is stored before the event is built because the event's cartId is read back
        // from the sheet. It is also stored before processPendingActions, so later queued steps
        // find it on the sheet.
        debtBottomSheet.cart = cart;
        debtBottomSheet.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.CreateCart);

        final LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) debtBottomSheet.getActivity();

        EventRecorder event = activity.createAuthEvent((ApiRequestData) this.request);
        event.putHeadAttribute(EventType.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
        event.putHeadAttribute(debtBottomSheet.debtIdentifier, "sourceId");
        event.putHeadAttribute(debtBottomSheet.cart.id, "cartId");
        event.recordEvent();
        // Queue processing comes after the event is recorded here, whereas
        // AddDebtToCartSuccessTask processes the queue before recording.
        debtBottomSheet.processPendingActions();
    }
}
