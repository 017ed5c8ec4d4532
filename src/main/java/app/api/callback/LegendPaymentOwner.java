package app.api.callback;

import com.albelix.legend.LegendPaymentActivity;

/**
 * The payment screen's holder that the cart and pay-now steps read back (`activity`):
 * FetchCartSuccess and ResponseTask 15 (the cart), PaymentWebRunnable and ResponseTask 18 (pay
 * now), ActionRunnable 14 and LottieCacheHolder 20 (reload). kind says which request it answers:
 * 0 the cart, 1 pay now.
 */
public final class LegendPaymentOwner implements network.AsyncCallback {

    public final LegendPaymentActivity activity;
    public final int kind;

    public LegendPaymentOwner(LegendPaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kind 0, the cart: FetchCartSuccess on the screen; a failure shows on it (ResponseTask 15).
     * Kind 1, pay now: the payment page opens (PaymentWebRunnable); a failure shows a dialog (ResponseTask 18).
     */
    @Override
    public void onSuccess(network.RequestInfo request, Object result) {
        if (kind == 1) {
            activity.runOnUiThread(new PaymentWebRunnable(this, (eh.ItemData) result, request));
            return;
        }
        activity.runOnUiThread(new com.albelix.legend.FetchCartSuccess(this, (com.albelix.legend.modal.CartSummary) result, request));
    }

    @Override
    public void onFailure(network.RequestInfo request, network.ApiError error) {
        activity.runOnUiThread(new ResponseTask(this, error, request, kind == 1 ? 18 : 15));
    }
}
