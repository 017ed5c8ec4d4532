// Stand-in for com.android.billingclient.api.Purchase (Play Billing, see BillingClient): a purchase the store made.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    private final String orderId, packageName, productId, purchaseToken;
    private final long purchaseTime;

    Purchase(String orderId, String packageName, String productId, long purchaseTime, String purchaseToken) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Fixed at PURCHASED in this stub; the real Purchase reads the state from its purchase data.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return new ArrayList<>(Collections.singletonList(productId));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Fixed true here, even for one-time products.
     */
    public boolean isAutoRenewing() {
        return true;
    }

    /** The app never acknowledges a purchase, so none is. */
    public boolean isAcknowledged() {
        return false;
    }
}
