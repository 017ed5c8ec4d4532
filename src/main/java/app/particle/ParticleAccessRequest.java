/*
 * Sends an access request for one particle and turns the server's reply into either success or a
 * typed error for its RequestListener. A reply is judged by its "Success" flag. When that flag is
 * false, the "message" field is compared with otpCode to pick the error text. Failures, including
 * a malformed reply, go through handleErrorResponse, which maps HTTP 404 to a not-found error and
 * fills in a default title and message before notifying the listener.
 */
package app.particle;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import app.account.ObjectUtils;

import network.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiRequest;
import api.RequestListener;

public final class ParticleAccessRequest extends ApiRequest {
    public String particleId;
    public String otpCode;
    public JSONObject payload;

    public ParticleAccessRequest(RequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public final String getPath() {
        // The path is the "particles/" prefix, then particleId, then "/accessRequest".
        return ObjectUtils.appendTwoAndString(new StringBuilder("particles/"), this.particleId, "/accessRequest");
    }

    @Override
    public final void setJsonHeaders() {
        addHeader("Content-Type", "application/json");
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        Throwable e;
        try {
            // If "Success" is missing or not a boolean, the exception is printed and reported
            // through handleErrorResponse.
            boolean success = jSONObject.getBoolean("Success");
            RequestListener requestListener = this.listener;
            try {
                if (success) {
                    requestListener.onSuccess(this, this);
                } else {
                    // A message equal to otpCode, ignoring case, selects the OTP-mismatch text,
                    // and any other message selects the server-error text; both use code 1010. A
                    // missing message throws a JSONException, which the inner catch handles.
                    if (jSONObject.getString("message") == null || !jSONObject.getString("message").equalsIgnoreCase(this.otpCode)) {
                        ApiError error = getError();
                        error.setCode(1010);
                        getError().setTitle(App.instance.getString(R.string.mf_particle_server_error_title));
                        getError().setMessage(App.instance.getString(R.string.mf_particle_server_error_description));
                    } else {
                        ApiError error = getError();
                        error.setCode(1010);
                        getError().setTitle(App.instance.getString(R.string.mf_otp_mismatch_error_title));
                        getError().setMessage(App.instance.getString(R.string.mf_otp_mismatch_error_description));
                    }
                    // With no listener, a false "Success" is not reported at all.
                    if (requestListener != null) {
                        if (getError().getCode() == 0) {
                            getError().setCode(1004);
                        }
                        handleErrorResponse(getError());
                    }
                }
            } catch (JSONException e2) {
                e = e2;
                e.printStackTrace();
                // The error is passed on as it stands, with no code or text set by this method.
                handleErrorResponse(getError());
            }
        } catch (JSONException e3) {
            e = e3;
            e.printStackTrace();
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        RequestListener requestListener = this.listener;
        if (requestListener != null) {
            // The not-found code 1008 and its text are written to getError(), which is the object
            // that handleSuccessResponse passes in.
            if (apiError.getHttpStatus() != null && apiError.getHttpStatus().intValue() == 404) {
                ApiError error = getError();
                error.setCode(1008);
                getError().setTitle(App.instance.getString(R.string.mf_particle_not_found_error_title));
                getError().setMessage(App.instance.getString(R.string.mf_particle_not_found_error_description));
            }
            // Defaults only fill gaps, so a title or message set earlier, such as the OTP-mismatch
            // text, is kept.
            if (!apiError.hasTitle()) {
                apiError.getCode();
                apiError.setTitle(App.instance.getString(R.string.default_unknown_error_title));
            }
            if (!apiError.hasMessage()) {
                apiError.getCode();
                apiError.setMessage(App.instance.getString(R.string.default_unknown_error_message));
            }
            // Without a listener the error is dropped, since nothing else is done with it.
            requestListener.onError(this, apiError);
            return;
        }
    }
}
