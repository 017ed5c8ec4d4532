package api;

import com.albelix.utils.NotificationPayload;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * SSO settings of a native-app or web module (settingsId, providerId): a passthrough token,
 * post data, extra SSO params, a logout flag or an auth action to run. The listener gets the
 * request itself. Callers pass params value first, then key.
 */
public class SettingsRequest extends ApiRequest {

    public String token;
    public String passthroughToken;
    public JSONObject postData;
    public boolean logout;
    public HashMap<String, String> ssoExtraParams;
    public NotificationPayload authPayload;
    public NotificationPayload oauthNotification;

    public SettingsRequest(RequestListener listener) {
        super(listener);
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "proxy/sso/settings";
    }

    /** Value first, then key (SSOActivityWebView). */
    @Override
    public void putParam(String value, Object key) {
        addParam(String.valueOf(key), value);
    }

    /** Value first, then key (HomeScreenFragment). */
    @Override
    public void addParameter(String value, Object key) {
        addParam(String.valueOf(key), value);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        token = data.optString("token", null);
        passthroughToken = token;
        postData = data.optJSONObject("postData");
        logout = data.optBoolean("logout", false);
        JSONObject extra = data.optJSONObject("ssoExtraParams");
        if (extra != null) {
            ssoExtraParams = new HashMap<>();
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ssoExtraParams.put(key, extra.optString(key));
            }
        }
        if (data.has("grantAction") || data.has("granted")) {
            authPayload = new NotificationPayload(data);
            oauthNotification = authPayload;
        }
        if (listener != null) {
            listener.onRequestSuccess(this, this);
        }
    }
}
