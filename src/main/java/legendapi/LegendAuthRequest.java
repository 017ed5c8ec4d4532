package legendapi;

import api.ApiRequestData;

import app.member.MemberProfile;
import app.store.UserStore;

import network.AsyncCallback;

import org.json.JSONObject;

/**
 * Reads the signed-in member's Legend account from the Legend access url (GET, with the stored
 * token of identityProviderId) and refreshes the stored member profile of that provider with it.
 * The request is its own result.
 */
public class LegendAuthRequest extends ApiRequestData {

    public LegendAuthRequest(String url, AsyncCallback callback) {
        super(callback);
        this.url = url;
        this.method = GET;
    }

    @Override
    public void execute() {
        if (providerId == null) {
            providerId = identityProviderId;
        }
        if (identityProviderId != null && getParam("identityProviderId") == null) {
            addParam("identityProviderId", identityProviderId);
        }
        super.execute();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        MemberProfile stored = providerId != null ? UserStore.getUserByProviderId(providerId) : null;
        if (stored != null) {
            UserStore.save(UserStore.readFromLegendApiModel(stored, data));
        }
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }
}
