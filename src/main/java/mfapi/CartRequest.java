package mfapi;

import com.albelix.mfClass.model.MFCart;
import com.albelix.utils.NotificationPayload;

import org.json.JSONObject;

import api.RequestListener;
import payment.PaymentFlowRequest;

/**
 * Loads the member's MF schedule cart (optionally of one programid). The listener gets the request
 * itself, with the cart in {@link #cart}; an answer carrying an app action keeps it in payload
 * (actionPayload). Path named after the class: the tree shows none.
 */
public class CartRequest extends PaymentFlowRequest {

    public MFCart cart;

    public CartRequest(RequestListener listener) {
        super(listener);
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "cart";
    }

    @Override
    protected void readResponse(JSONObject json) {
        super.readResponse(json);
        JSONObject cartJson = json.optJSONObject("cart");
        this.cart = cartJson != null ? new MFCart(cartJson) : null;
    }

    public NotificationPayload getActionPayload() {
        return payload;
    }
}
