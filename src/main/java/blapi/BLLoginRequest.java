package blapi;

import app.member.MemberProfile;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

/**
 * Login to the BL (Brightlime) API: POST {baseUrl}/auth with the user's name and password (the
 * caller adds the apikey). The callback gets the provider's MemberProfile with the returned token,
 * as an external login of the active club's account.
 */
public class BLLoginRequest extends RequestInfo {

    public String userName;
    public String username;
    public String password;
    /** The login mode passed to the constructor (1 = user login); callers name it differently. */
    public int loginType;
    public int loginMode;
    public int requestType;
    public int grantType;
    public Integer identityProviderId;

    public BLLoginRequest(String baseUrl, AsyncCallback callback, int mode) {
        super(callback);
        this.baseUrl = baseUrl;
        this.url = baseUrl != null ? baseUrl + "/auth" : null;
        this.method = POST;
        this.loginType = mode;
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
        String name = userName != null ? userName : username;
        if (name != null && getParam("username") == null && getParam("userName") == null) {
            addParam("username", name);
        }
        if (password != null && getParam("password") == null) {
            addParam("password", password);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        String token = data.optString("token", data.optString("accessToken", ""));
        if (token.length() == 0) {
            getError().setCode(1007);
            getError().applyDefaultTitle();
            getError().applyDefaultDescription();
            handleErrorResponse(getError());
            return;
        }
        String provider = providerId != null ? providerId
                : identityProviderId != null ? String.valueOf(identityProviderId) : null;
        String memberId = data.optString("memberId", data.optString("id", null));
        String name = userName != null ? userName : username;
        MemberProfile profile = new MemberProfile(provider, memberId, name, password, token, "bl", null,
                data.optString("cardId", null), null, app.session.AppSession.getAccountId(), null, null, null, null);
        if (callback != null) {
            callback.onSuccess(this, profile);
        }
    }
}
