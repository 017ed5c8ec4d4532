package response;

import org.json.JSONObject;

/** The number of items in the member's MF cart and the cart's id (ActionRunnable 6: the toolbar cart badge). */
public class CartCountResponse {
    public int count;
    public String cartId;

    public CartCountResponse(JSONObject json) {
        this.count = json.optInt("count", 0);
        this.cartId = json.has("cartId") && !json.isNull("cartId") ? json.optString("cartId") : null;
    }
}
