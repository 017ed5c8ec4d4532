package app.api.callback;

import com.albelix.legend.LegendPaymentActivity;

/**
 * Holder of the Legend pay-with-card request that PaymentSuccess (success) and ResponseTask 19
 * (failure) read the payment screen back from (`activity`).
 */
public final class DeepLinkUtils {

    public final LegendPaymentActivity activity;

    public DeepLinkUtils(LegendPaymentActivity activity) {
        this.activity = activity;
    }
}
