package app.listeners;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import content.ContentInfo;

import java.util.HashMap;
import java.util.Iterator;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

/**
 * Public account info from the proxy API (/proxy/AccountPub/account/{memberId}). Built with a kind
 * (13, url set by the caller: the login screen) the callback gets the request itself, with the
 * account's providerId; built with a member id (accounts screen) it gets the account-deletion
 * setup as ContentInfo.
 */
public class AccountPubRequest extends RequestInfo {

    public static final int ACCOUNT_INFO = 13;
    /** Account-deletion setup of the member. */
    public static final int DELETE_SETUP = 0;

    public final int kind;

    public AccountPubRequest(AsyncCallback callback, int kind, char unused) {
        super(callback);
        this.kind = kind;
    }

    public AccountPubRequest(AsyncCallback callback, String memberId) {
        super(callback);
        this.kind = DELETE_SETUP;
        this.url = Preferences.getApiBaseUrl(App.instance) + "/proxy/AccountPub/account/" + memberId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        Object result;
        if (kind == DELETE_SETUP) {
            result = deleteSetup(data);
        } else {
            String provider = data.optString("identityProviderId", data.optString("providerId", ""));
            providerId = provider.length() > 0 ? provider : null;
            result = this;
        }
        if (callback != null) {
            callback.onSuccess(this, result);
        }
    }

    /** The account-deletion setup of an AccountPub answer's data. */
    public static ContentInfo deleteSetup(JSONObject data) {
        ContentInfo info = new ContentInfo();
        info.accountDeletionEnabled = data.optBoolean("accountDeletionEnabled", false);
        info.message = data.optString("message", null);
        info.ackMessage = data.optString("ackMessage", null);
        info.deleteButtonTitle = data.optString("deleteButtonTitle", null);
        JSONObject messages = data.optJSONObject("messages");
        if (messages != null) {
            info.messages = new HashMap<>();
            for (Iterator<String> keys = messages.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.messages.put(key, messages.optString(key));
            }
        }
        return info;
    }
}
