package api;

import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import com.albelix.info.DispatchCallback;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

import requests.LegendLoginRequest;

/**
 * Request to the Legend API: absolute url, int method, sent with the Legend token stored for
 * providerId; an expired token is refreshed once (LegendLoginRequest) before the request goes out.
 * The answer stays in response and the request itself goes to the callback.
 */
public class ApiRequestData extends RequestInfo {

    /** DispatchCallback kind that refreshes the token of this request. */
    private static final int TOKEN_REFRESH = 22;

    /** Which authentication the request used (e.g. 8004 for the activity list). */
    public int authType;
    /** Expiry (epoch seconds) of the token sent, when it could be read. */
    public Long tokenExpiry;
    /** Expiry (epoch seconds) of a token this request obtained. */
    public Long expiresAt;
    /** Result lists of the activity list: sites, activity types and items. */
    public ArrayList siteList;
    public ArrayList typeList;
    public ArrayList itemList;

    private boolean refreshed;

    public ApiRequestData(AsyncCallback callback) {
        super(callback);
    }

    public ApiRequestData(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }

    @Override
    public void execute() {
        MemberProfile user = providerId != null ? UserStore.getUserByProviderId(providerId) : null;
        String token = user != null ? user.getToken() : null;
        if (token != null && token.length() > 0) {
            tokenExpiry = readExpiry(token);
            long now = System.currentTimeMillis() / 1000;
            // The token counts as expired one minute early; it is refreshed at most once per request.
            if (tokenExpiry != null && tokenExpiry - 60 <= now && !refreshed && user.getPassword() != null) {
                refreshed = true;
                LegendLoginRequest login = new LegendLoginRequest(AppSession.getInstance().getLegendUrl(),
                        new DispatchCallback(this, TOKEN_REFRESH));
                login.putString("username", user.getUserName());
                login.putString("password", user.getPassword());
                login.providerId = providerId;
                login.execute();
                return;
            }
            addHeader("Authorization", "Bearer " + token);
        }
        addHeader("Content-Type", "application/json");
        super.execute();
    }

    /** Sends without looking up a stored token (the Legend login itself). */
    protected final void sendUnauthenticated() {
        super.execute();
    }

    /** Called once the token has been refreshed and stored: sends the request again. */
    public void onTokenRefreshed() {
        execute();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    private static Long readExpiry(String token) {
        try {
            return new JSONObject(AppUtils.decodeJwtPayload(token)).getLong("exp");
        } catch (Exception e) {
            return null;
        }
    }
}
