package app.util;

import api.ApiRequest;
import api.RequestListener;

import com.albelix.utils.NotificationPayload;

import org.json.JSONObject;

/**
 * Asks the app's API for a provider token (providerId with moduleId, or with the stored username
 * and password). The answer holds the token, a forceLogout flag or a grant action; the listener
 * gets the request itself.
 */
public class ProviderRequest extends ApiRequest {

    public String token;
    public boolean forceLogout;
    public NotificationPayload grantAction;
    /** The member profile sent with the token, when the answer has one. */
    public JSONObject profile;

    public ProviderRequest(RequestListener listener) {
        super(listener);
        this.method = "POST";
    }

    @Override
    public String getPath() {
        return "provider/token";
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        token = data.optString("token", null);
        forceLogout = data.optBoolean("forceLogout", false);
        profile = data.optJSONObject("profile");
        if (data.optJSONObject("grantAction") != null) {
            grantAction = new NotificationPayload(data);
        }
        if (listener != null) {
            listener.onRequestSuccess(this, this);
        }
    }
}
