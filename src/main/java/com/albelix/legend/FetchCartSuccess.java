/*
 * Applies a successful cart fetch to the payment activity. It stores the cart, moves paymentState
 * to GetPaymentCards, redraws for that step and refreshes the options menu. It then builds a
 * success event with the request URL and duration.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.account.ObjectUtils;
import app.api.callback.LegendPaymentOwner;
import com.albelix.legend.modal.CartSummary;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;
import api.ApiRequestData;

public final class FetchCartSuccess implements Runnable {
    public final LegendPaymentOwner activityHolder;
    public final CartSummary cart;
    public final RequestInfo request;

    public FetchCartSuccess(LegendPaymentOwner activityHolder, CartSummary cart, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendPaymentActivity activity = this.activityHolder.activity;
        // The cart and the step are assigned before showPaymentState and invalidateOptionsMenu, so
        // the card step and the menu are drawn with the fetched cart.
        activity.cart = this.cart;
        activity.paymentState = LegendPaymentActivity.PaymentStep.GetPaymentCards;
        activity.showPaymentState();
        activity.invalidateOptionsMenu();
        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        q2_2.t(EventType.LEGEND_FETCH_CART_SUCCESS, event, "eventType", "sourceId", null);
        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        event.putApiRequestAttribute(request.url, "url");
        ObjectUtils.sendFields(event, "success", true, 200, "httpStatus");
    }
}
