package request;

import api.ApiRequestData;

import network.AsyncCallback;

/** Legend request whose url, method and params the caller sets (e.g. adding a debt to the cart). */
public class ApiRequestBuilder extends ApiRequestData {

    public ApiRequestBuilder(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }
}
