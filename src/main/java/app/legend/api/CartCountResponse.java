package app.legend.api;

import org.json.JSONObject;

/** Answer of the Legend cart-count request (/orders/active/orderitems/count): the number of items in the open cart. */
public class CartCountResponse {
    public int count;

    public CartCountResponse(JSONObject json) {
        this.count = json.optInt("count", 0);
    }
}
