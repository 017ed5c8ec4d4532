package requests;

import api.ApiRequestData;

import app.member.MemberProfile;
import app.store.UserStore;

import com.albelix.utils.AppUtils;

import network.AsyncCallback;

import org.json.JSONObject;

/**
 * Login to the Legend API with the user's credentials (and, from the SSO flow, the app's client
 * key and secret). The answer's token is returned as the provider's MemberProfile; expiresAt
 * holds its expiry in epoch seconds.
 */
public class LegendLoginRequest extends ApiRequestData {

    public int loginType;
    public String username;
    public String password;
    public String token;

    /** url: the Legend login url. */
    public LegendLoginRequest(String url, AsyncCallback callback) {
        super(callback);
        this.url = url;
        this.method = POST;
    }

    /** Key first, then value (AccountFragment.linkExternalAccount). */
    @Override
    public void addField(Object key, String value) {
        addParam(String.valueOf(key), value);
    }

    @Override
    public void execute() {
        // A login sends no token of its own.
        addHeader("Content-Type", "application/json");
        if (username != null && getParam("username") == null) {
            addParam("username", username);
        }
        if (password != null && getParam("password") == null) {
            addParam("password", password);
        }
        if (loginType != 0 && getParam("loginType") == null) {
            addParam("loginType", loginType);
        }
        sendUnauthenticated();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        token = data.optString("access_token", data.optString("token", data.optString("accessToken", null)));
        if (data.has("expiresAt")) {
            expiresAt = data.optLong("expiresAt");
        } else if (data.has("expires_in")) {
            expiresAt = System.currentTimeMillis() / 1000 + data.optLong("expires_in");
        }
        if (token == null || token.length() == 0) {
            getError().setCode(1007);
            getError().applyDefaultTitle();
            getError().applyDefaultDescription();
            handleErrorResponse(getError());
            return;
        }
        String provider = providerId != null ? providerId : identityProviderId;
        String user = username != null ? username : (String) getParam("username");
        String pass = password != null ? password : (String) getParam("password");
        MemberProfile stored = provider != null ? UserStore.getUserByProviderId(provider) : null;
        MemberProfile profile;
        if (stored != null) {
            profile = stored.withToken(token);
            if (user != null) {
                profile = profile.withUserName(user).withPassword(pass);
            }
        } else {
            profile = new MemberProfile(provider, null, user, pass, token, "legend", null, null, null,
                    null, null, null, null, null);
        }
        // The token's claims name the member (as for the external login's token,
        // LegendLoginActivity.onActivityResult).
        try {
            profile = UserStore.readFromLegendApiModel(profile, new JSONObject(AppUtils.decodeAuthToken(token)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onSuccess(this, profile);
        }
    }
}
