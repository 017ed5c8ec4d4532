package app.billing;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

/**
 * Adds a Play purchase to the member's subscription subscriptionId on the server (BillingManager
 * sendPurchaseToServer; the caller sets the method and the params). The path is a guess from the
 * "add transaction" events: the tree shows none. The listener gets the request itself.
 */
public final class ValidateTransactionService extends ApiRequest {

    public String subscriptionId;

    public ValidateTransactionService(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "subscription/" + subscriptionId + "/transaction";
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onSuccessResponse(this, this);
        }
    }
}
