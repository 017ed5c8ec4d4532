/*
 * Runs on the UI thread after a login-related request finishes. Mode 0, posted when data arrives,
 * sends an analytics event about the login and sets the SyncBLUserIdStatus flag to true in the
 * session preferences. Any other mode only finishes the login.
 */
package app.api.callback;

import android.content.SharedPreferences;

import app.listeners.AnalyticsEvent;
import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;
import com.albelix.legend.LegendLoginActivity;

public final class LoginSyncTask implements Runnable {

    public final LoginCallback callback;
    public final int i;

    public LoginSyncTask(LoginCallback callback, int i) {
        this.i = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0:
                LegendLoginActivity activity = this.callback.activity;
                MemberProfile userByProviderId = null;
                AnalyticsEvent event = new AnalyticsEvent(new LoginCallback(activity, this.callback.provider, 4), 18, (byte) 0);

                // When the module or its provider id is absent, no stored user is looked up, and
                // externalId and username are left out of the event.
                if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null) {
                    userByProviderId = UserStore.getUserByProviderId(activity.getModule().getProviderIdAsString());
                }
                if (userByProviderId != null) {
                    event.putString("externalId", userByProviderId.getMemberId());
                }
                // putValue and putSourceType take the value first and the key second, unlike putString.
                if (activity.getModule() != null) {
                    event.putValue(activity.getModule().getIdentityProviderId(), "providerId");
                }
                if (userByProviderId != null) {
                    event.putString("username", userByProviderId.getUserName());
                }
                event.putSourceType(activity.getSourceInfo().getSourceType(), "sourceType");

                event.send();

                SharedPreferences.Editor edit = AppSession.getInstance().edit();
                edit.putBoolean("SyncBLUserIdStatus", true);
                // apply() writes asynchronously, so the flag is visible in memory at once but may
                // reach disk after run returns.
                edit.apply();
                return;
            default:
                this.callback.activity.finishLogin();
        }
    }
}
