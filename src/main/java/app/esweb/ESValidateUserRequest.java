package app.esweb;

import app.member.MemberProfile;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks an ES member's username and password against the ES module's auth URL (the web SSO
 * auto-login and ESLoginActivity send the same three values); the callback gets the ES member as a
 * MemberProfile (provider type "ES", the gym id in its metaData).
 */
public class ESValidateUserRequest extends RequestInfo {
    public String authUrl;
    public String userName;
    public String password;

    public ESValidateUserRequest(AsyncCallback callback) {
        super(callback);
        method = POST;
    }

    @Override
    public void execute() {
        url = authUrl;
        putParam("username", userName);
        putParam("password", password);
        putParam("providerId", providerId);
        super.execute();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        String metaData;
        try {
            metaData = new JSONObject().put("gymId", data.optString("gymId", "")).toString();
        } catch (JSONException e) {
            metaData = null;
        }
        MemberProfile user = new MemberProfile(providerId, data.optString("memberId", null), userName, password,
                data.optString("token", null), "ES", null, null, metaData, null, data.optString("firstName", null),
                data.optString("lastName", null), null, data.optString("email", null));
        if (callback != null) {
            callback.onSuccess(this, user);
        }
    }
}
