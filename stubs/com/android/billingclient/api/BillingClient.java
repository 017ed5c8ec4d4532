// Stand-in for com.android.billingclient.api.BillingClient (Play Billing 7.1.1 binds to the Play Store's service, which the host lacks): a store without payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The Play Store's billing client, only the members the app calls. It connects at once, answers the
 * product details of the asked ids that its catalogue holds (seed "playStore" of the backend stand-in's
 * seed file), and answers a purchase flow as a store without payment does: the user cancels. Only a
 * test's own {@link #payNext(String)} makes the next flow of that product end PURCHASED; the purchases
 * made so are what queryPurchasesAsync answers. Every answer comes on the main looper, as the real
 * client posts it.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0,
                USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
                DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp", SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** The product a test has paid for: the next flow of it ends PURCHASED (null: none). */
    private static String paidProduct;
    /** The purchases made in this process (the store's account of the user). */
    private static final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>());

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the user pays the next purchase flow of this product (null: no payment). */
    public static synchronized void payNext(String productId) {
        paidProduct = productId;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> found = new ArrayList<>();
        JSONObject products = catalogue();
        for (String sku : params.skus) {
            JSONObject product = products.optJSONObject(sku);
            if (product != null) {
                found.add(new SkuDetails(sku, params.type, product));
            }
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /** Shows the purchase sheet: the flow starts (OK), and its end comes to the client's listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        boolean paid;
        synchronized (BillingClient.class) {
            paid = sku.equals(paidProduct);
            if (paid) {
                paidProduct = null;
            }
        }
        if (paid) {
            Purchase purchase = new Purchase("GPA." + (3300 + purchases.size()), context.getPackageName(), sku,
                    System.currentTimeMillis(), UUID.randomUUID().toString());
            purchases.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    new ArrayList<>(Collections.singletonList(purchase))));
        } else {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED,
                    "No payment method"), null));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        main.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    /** The store's products by id: seed "playStore"."products" of the backend stand-in's seed file. */
    private static JSONObject catalogue() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))),
                    StandardCharsets.UTF_8);
            JSONObject store = new JSONObject(seed).optJSONObject("playStore");
            return store == null || store.optJSONObject("products") == null ? new JSONObject() : store.getJSONObject("products");
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
