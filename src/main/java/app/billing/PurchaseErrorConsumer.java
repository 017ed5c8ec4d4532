/*
 * Callback for local storage of a purchase: accept receives the stored SubscriptionProduct and any
 * error, then moves to the UI thread, where onStored logs the purchase result and forwards a
 * successful product for server validation. The skuId field is what onStored receives as the
 * purchase state string.
 */
package app.billing;

import app.request.AppState;

import app.subscription.SubscriptionProduct;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.albelix.utils.EventRecorder;

import java.util.function.BiConsumer;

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

    /**
     * On the UI thread, once the purchase was stored locally: records the purchase event, then
     * sends a stored purchase to the server for validation (as the other purchase paths do).
     */
    static void onStored(BillingManager manager, Throwable error, Purchase purchase, SubscriptionProduct product,
                         EventRecorder analytics, String purchaseState) {
        BillingManager.putPurchaseResult(analytics, purchase, purchaseState);
        analytics.recordEvent();
        analytics.flushEvents();
        // The event is recorded even on failure; the server call needs both a null error and a
        // non-null product.
        if (error == null && product != null) {
            manager.sendPurchaseToServer(product, new AppState(6));
        }
    }

    @Override
    public final void accept(Object o, Object o2) {
        SubscriptionProduct product = (SubscriptionProduct) o;
        Throwable error = (Throwable) o2;

        BillingManager manager = this.billingManager;
        // Fields are captured into the lambda so the UI-thread work uses this consumer's purchase
        // and recorder.
        ThreadUtils.runOnUiThread(() -> onStored(
                manager, error, this.purchase, product, this.analytics, this.skuId
        ));
    }
}
