package provider;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

/**
 * Logs a stored external member in again at its provider through the app's API (username,
 * password, providerId and clubId are added by the caller) and keeps the provider's answer, the
 * partner profile, in {@link #json}; the listener gets the request itself. The path follows the
 * API's provider/* requests (see app.util.ProviderRequest); no path is in the first commit.
 */
public class ProviderLoginRequest extends ApiRequest {

    public final String providerId;
    public final int clubId;
    public JSONObject json;

    public ProviderLoginRequest(String providerId, int clubId, RequestListener listener) {
        super(listener);
        this.providerId = providerId;
        this.clubId = clubId;
        this.method = "POST";
    }

    @Override
    public String getPath() {
        return "provider/login";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        json = data != null ? data : response;
        if (listener != null) {
            listener.onRequestSuccess(this, this);
        }
    }
}
