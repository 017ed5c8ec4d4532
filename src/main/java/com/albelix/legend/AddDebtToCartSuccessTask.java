/*
 * Runs after a debt item was added to the cart, and updates the debt bottom sheet's pending-action
 * queue before recording a success analytics event. The sheet comes from the holder's target and
 * the hosting activity comes from the sheet, so both casts must hold for the object that scheduled
 * this task. The sheet's queue is replaced by a single GetDebtItem action before
 * processPendingActions runs, so the next step that the queue starts is fetching the debt item.
 */
package com.albelix.legend;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.dispatch.DispatchAdapter;

import api.ReservationResponse;
import api.ApiRequestData;

import network.RequestInfo;

public final class AddDebtToCartSuccessTask implements Runnable {

    public final DispatchAdapter cartHolder;
    public final ReservationResponse debtItem;
    public final RequestInfo request;

    public AddDebtToCartSuccessTask(DispatchAdapter activityHolder, ReservationResponse debtItem, RequestInfo request) {
        this.cartHolder = activityHolder;
        this.debtItem = debtItem;
        this.request = request;
    }

    @Override
    public final void run() {
        DebtBottomSheet debtBottomSheet = (DebtBottomSheet) cartHolder.target;
        debtBottomSheet.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.AddToCart);
        // The cart item id goes into ignoredDebtIds before the queue is rebuilt and processed, so
        // it is already present when the GetDebtItem step runs.
        debtBottomSheet.ignoredDebtIds.add(debtItem.cartItemId);
        debtBottomSheet.pendingActions.clear();
        debtBottomSheet.pendingActions.add(LegendActivityScheduleDetails.PendingAction.GetDebtItem);
        debtBottomSheet.processPendingActions();

        final LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) debtBottomSheet.getActivity();

        // The event is built after queue processing. Its cartId is read from the sheet's cart, so
        // that cart must already be set; CreateCartSuccessTask sets it.
        EventRecorder event = activity.createAuthEvent((ApiRequestData) this.request);
        event.putHeadAttribute(EventType.LEGEND_ADD_DEBT_TO_CART_SUCCESS.getValue(), "eventType");
        event.putHeadAttribute(debtBottomSheet.debtIdentifier, "sourceId");
        event.putHeadAttribute(debtBottomSheet.cart.id, "cartId");
        event.putHeadAttribute(debtItem.cartItemId, "cartItemId");
        event.recordEvent();
    }
}
