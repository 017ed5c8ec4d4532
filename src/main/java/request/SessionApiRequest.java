package request;

import api.ApiRequestData;

import network.AsyncCallback;

import org.json.JSONObject;

import requests.CartRequest;

/**
 * Creates a Legend cart (order) below the given Legend base url; the answer (the "data" value when
 * present) is handed on as a CartSummary, which the debt sheet's CreateCartSuccessTask reads.
 */
public class SessionApiRequest extends ApiRequestData {

    public SessionApiRequest(String baseUrl, AsyncCallback callback) {
        super(callback);
        this.url = baseUrl + "/orders";
        this.method = POST;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
        if (callback != null) {
            callback.onSuccess(this, CartRequest.cart(response));
        }
    }
}
