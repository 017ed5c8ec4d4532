package kk;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

/**
 * First step of the v2 e-mail login (provider type MAGICLINEV2): the backend mails a one-time
 * code to the address (a new one when isResend). The listener gets the answer or the error.
 */
public final class SendVerificationRequest extends ApiRequest {

    public SendVerificationRequest(String email, boolean isResend, RequestListener listener) {
        super(listener);
        this.method = "POST";
        this.path = "magicline/verification/send";
        addParam("email", email);
        addParam("isResend", isResend);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        listener.onRequestSuccess(this, response);
    }
}
