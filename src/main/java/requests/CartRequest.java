package requests;

import api.ApiRequestData;

import network.AsyncCallback;

/** Loads the user's active Legend cart (order) below the given Legend base url. */
public class CartRequest extends ApiRequestData {

    public CartRequest(String baseUrl, AsyncCallback callback) {
        super(callback);
        this.url = baseUrl + "/orders/active";
        this.method = GET;
    }
}
