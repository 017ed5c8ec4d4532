package legendapi;

import app.legend.api.CartCountResponse;

import com.albelix.legend.LegendActivityScheduleDetails;

import network.AsyncCallback;

/**
 * Number of items in the member's active Legend cart; the caller sets url
 * ({userSubIdentifier}/orders/active/orderitems/count), method and providerId. The answer is read
 * into a CartCountResponse (count, cartId).
 */
public class CartCountRequest extends LegendActivityScheduleDetails.ModelRequest {

    public CartCountRequest(Object tag, AsyncCallback callback) {
        super(null, GET, CartCountResponse.class, false, callback);
        this.tag = tag;
    }
}
