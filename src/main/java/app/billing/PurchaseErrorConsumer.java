package app.billing;

import androidx.compose.foundation.text.q0_2;

import app.subscription.SubscriptionProduct;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.albelix.utils.EventRecorder;

import java.util.function.BiConsumer;

/**
 * Takes a product and the error that failed it, then hands both to the UI thread together with the
 * purchase, recorder and SKU captured at construction.
 */
public final class PurchaseErrorConsumer implements BiConsumer {
    public final BillingManager billingManager;
    public final Purchase purchase;
    public final EventRecorder analytics;

    public final String skuId;

    public PurchaseErrorConsumer(
            BillingManager billingManager,
            Purchase purchase,
            EventRecorder analytics,
            String skuId
    ) {
        this.billingManager = billingManager;
        this.purchase = purchase;
        this.analytics = analytics;
        this.skuId = skuId;
    }

    @Override
    public final void accept(Object o, Object o2) {
        SubscriptionProduct product = (SubscriptionProduct) o;
        // A null error passes the cast; only a non-Throwable value makes it throw.
        Throwable error = (Throwable) o2;

        BillingManager manager = this.billingManager;
        ThreadUtils.runOnUiThread(new q0_2(
                manager, error, this.purchase, product, this.analytics, this.skuId,
                1
        ));
    }
}
