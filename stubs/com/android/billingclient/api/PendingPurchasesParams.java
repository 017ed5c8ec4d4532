// Stand-in for com.android.billingclient.api.PendingPurchasesParams (Play Billing, see BillingClient): nothing to hold.
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
