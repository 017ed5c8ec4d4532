package request;

import api.ApiRequestData;

import network.AsyncCallback;

/** Creates a Legend cart (order) below the given Legend base url. */
public class SessionApiRequest extends ApiRequestData {

    public SessionApiRequest(String baseUrl, AsyncCallback callback) {
        super(callback);
        this.url = baseUrl + "/orders";
        this.method = POST;
    }
}
