package app.api.callback;

import com.albelix.legend.LegendPaymentActivity;

/**
 * Holder of the Legend pay-with-card request that PaymentSuccess (success) and ResponseTask 19
 * (failure) read the payment screen back from (`activity`).
 */
public final class DeepLinkUtils implements network.AsyncCallback {

    public final LegendPaymentActivity activity;

    public DeepLinkUtils(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(network.RequestInfo request, Object result) {
        activity.runOnUiThread(new com.albelix.legend.PaymentSuccess(this, request));
    }

    @Override
    public void onFailure(network.RequestInfo request, network.ApiError error) {
        activity.runOnUiThread(new ResponseTask(this, error, request, 19));
    }
}
