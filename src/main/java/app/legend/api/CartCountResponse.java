package app.legend.api;

import org.json.JSONObject;

/** Answer of the Legend cart-count request (/orders/active/orderitems/count): the open cart's id and its number of items. */
public class CartCountResponse {
    public int count;
    public String cartId;

    public CartCountResponse(JSONObject json) {
        this.count = json.optInt("count", 0);
        this.cartId = json.optString("cartId", null);
    }
}
