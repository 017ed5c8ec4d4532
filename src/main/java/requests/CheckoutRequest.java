package requests;

import api.ApiRequestData;

import network.AsyncCallback;

/** Checks out a Legend cart: updates order cartId (the caller sets orderStatus "Active"). */
public class CheckoutRequest extends ApiRequestData {

    public final String cartId;

    public CheckoutRequest(String baseUrl, String cartId, AsyncCallback callback) {
        super(callback);
        this.cartId = cartId;
        this.url = baseUrl + "/orders/" + cartId;
        this.method = PUT;
    }
}
