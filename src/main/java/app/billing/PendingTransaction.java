package app.billing;

import org.json.JSONObject;

/**
 * A Play subscription product offered on the paywall page: the page's method and product ids,
 * and the SKU details (title, price, currency, period) once the Play query answered.
 */
public class PendingTransaction {

    public String methodId;
    public String productId;
    /** Extra data sent with the purchase. */
    public JSONObject payload;
    /** The product as sent to the page (price, productID, title, subscriptionPeriod). */
    public JSONObject json;
    public String title;
    public String price;
    public String priceAmountMicros;
    public String priceCurrencyCode;
    public String subscriptionPeriod;
}
