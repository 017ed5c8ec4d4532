package app.session;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.List;

/**
 * The external logins still waiting to be linked to the MF account: the provider ids kept in the
 * "sl_external_user_login_pending_users" preference (provider id -> pending identity).
 */
public final class SessionStore {
    private static final String PENDING_USERS = "sl_external_user_login_pending_users";
    private static SessionStore instance;

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    /** The provider ids whose login still has to be linked. */
    public List<String> getPendingIds() {
        return AppSession.getInstance().getProviderIds();
    }

    /** The login of this provider is linked: it leaves the pending list. */
    public void markSynced(String providerId) {
        SharedPreferences preferences = AppSession.getInstance().getPreferences();
        String pending = preferences.getString(PENDING_USERS, null);
        if (pending == null || providerId == null) {
            return;
        }
        try {
            JSONObject users = new JSONObject(pending);
            users.remove(providerId);
            preferences.edit().putString(PENDING_USERS, users.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
