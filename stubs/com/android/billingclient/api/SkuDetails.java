// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing, see BillingClient): a catalogue product as the store lists it.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
    private final String sku, type;
    private final JSONObject product;

    /**
     * Takes the id, type and JSON separately, unlike Play Billing's SkuDetails, which parses one
     * JSON string.
     */
    SkuDetails(String sku, String type, JSONObject product) {
        this.sku = sku;
        this.type = type;
        this.product = product;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return product.optString("title");
    }

    public String getPrice() {
        return product.optString("price");
    }

    public long getPriceAmountMicros() {
        return product.optLong("priceAmountMicros");
    }

    public String getPriceCurrencyCode() {
        return product.optString("priceCurrencyCode");
    }

    public String getSubscriptionPeriod() {
        return product.optString("subscriptionPeriod");
    }
}
