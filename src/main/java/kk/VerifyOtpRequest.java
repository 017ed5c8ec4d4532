package kk;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

/**
 * Second step of the v2 e-mail login: checks the code mailed to the address; the answer holds the
 * member's profiles at the provider ("profiles"). A wrong code is an error.
 */
public final class VerifyOtpRequest extends ApiRequest {

    public VerifyOtpRequest(String otp, String sessionId, String email, String providerId, RequestListener listener) {
        super(listener);
        this.method = "POST";
        this.path = "magicline/verification/verify";
        addParam("otp", otp);
        addParam("sessionId", sessionId);
        addParam("email", email);
        addParam("providerId", providerId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        listener.onRequestSuccess(this, response);
    }
}
