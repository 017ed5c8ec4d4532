/*
 * When cards are requested, moves the payment activity to the GetPaymentCards step and redraws it.
 * The step is assigned before showPaymentState so that the redraw uses it.
 */
package com.albelix.legend;

import listener.LifecycleCallback;

public final class PaymentCardsCallback implements LifecycleCallback {
    public final LegendPaymentActivity activity;

    public PaymentCardsCallback(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCardsRequested() {
        LegendPaymentActivity.PaymentStep step = LegendPaymentActivity.PaymentStep.GetPaymentCards;
        LegendPaymentActivity activity = this.activity;
        activity.paymentState = step;
        activity.showPaymentState();
    }
}
