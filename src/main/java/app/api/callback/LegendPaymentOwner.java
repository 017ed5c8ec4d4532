package app.api.callback;

import com.albelix.legend.LegendPaymentActivity;

/**
 * The payment screen's holder that the cart and pay-now steps read back (`activity`):
 * FetchCartSuccess and ResponseTask 15 (the cart), PaymentWebRunnable and ResponseTask 18 (pay
 * now), ActionRunnable 14 and LottieCacheHolder 20 (reload). kind says which request it answers:
 * 0 the cart, 1 pay now.
 */
public final class LegendPaymentOwner {

    public final LegendPaymentActivity activity;
    public final int kind;

    public LegendPaymentOwner(LegendPaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
