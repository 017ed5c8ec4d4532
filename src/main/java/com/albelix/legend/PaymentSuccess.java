/*
 * Handles a successful payment. It sets FlagHolder's flagA, hides loading, sets the activity
 * result and advances the payment flow. A cart holding exactly one voucher jumps to the GetSession
 * step. Anything else, including a null cart, goes through showNextState. A success event then
 * records the selected card id and, when a cart exists, its id, total and item count.
 */
package com.albelix.legend;

import android.content.Intent;

import app.account.ObjectUtils;
import app.api.callback.DeepLinkUtils;
import com.albelix.legend.modal.CartSummary;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;
import network.RequestInfo;
import api.ApiRequestData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class PaymentSuccess implements Runnable {
    public final DeepLinkUtils activityHolder;
    public final RequestInfo request;

    public PaymentSuccess(DeepLinkUtils activityHolder, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.request = request;
    }

    @Override
    public final void run() {
        FlagHolder.INSTANCE.flagA = true;
        LegendPaymentActivity activity = this.activityHolder.activity;
        activity.hideLoading();
        // -1 is Activity.RESULT_OK, so the activity that started this one for a result receives OK
        // when it finishes.
        activity.setResult(-1, new Intent());
        if (activity.cart != null && activity.cart.vouchers.size() == 1) {
            activity.paymentState = LegendPaymentActivity.PaymentStep.GetSession;
            activity.showPaymentState();
        } else {
            activity.showNextState();
        }

        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        event.putHeadAttribute(EventType.LEGEND_PAYMENT_SUCCESS.getValue(), "eventType");
        // selectedCard is read without a null check, so it must be set before this runs.
        event.putHeadAttribute(activity.selectedCard.id, "cardId");
        CartSummary cart = activity.cart;
        if (cart != null) {
            event.putHeadAttribute(cart.id, "sourceId");
            // US symbols keep the formatted total parseable by Double.valueOf
            event.putHeadAttribute(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.cart.getTotal())), "price");
            event.putHeadAttribute(activity.cart.vouchers.size(), "cartItemsCount");
        }

        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        event.putApiRequestAttribute(request.url, "url");
        ObjectUtils.sendFields(event, "success", true, 200, "httpStatus");
    }
}
