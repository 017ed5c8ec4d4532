/*
 * Runs on the login activity's UI thread after LoginResponseHandler posts it for a mode 1 result.
 * Mode 0 follows a success: it builds an AnalyticsEvent from the module's identity provider id,
 * the stored profile's member id and user name, and the source type, then executes it. It then
 * records SyncBLUserIdStatus as true in the session preferences. Mode 1 follows an error and only
 * clears the fields.
 */
package app.activity.callbacks;

import android.content.SharedPreferences;

import com.albelix.blClass.BLLoginActivity;

import app.listeners.AnalyticsEvent;
import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

/**
 * Mode 0 sends the logged in user's ids to the server; any other mode only clears the
 * login activity's fields.
 */
public final class BLUserSyncRunnable implements Runnable {

    public final int mode;
    public final LoginResponseHandler owner;

    public BLUserSyncRunnable(LoginResponseHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                var blLoginActivity = owner.activity;
                var user = owner.user;
                // The new handler has mode 2, so its onSuccess and onError fall to the default
                // branch and post TokenStoreRunnable rather than another sync.
                AnalyticsEvent syncRequest = new AnalyticsEvent(new LoginResponseHandler(blLoginActivity, user, 2), 18, (byte) 0);
                MemberProfile profile = null;

                // The profile lookup needs both a module and a provider id; without either,
                // profile stays null and externalId and username are left out of the request.
                if(blLoginActivity.getModule() != null && blLoginActivity.getModule().getProviderIdAsString() != null){
                    profile = UserStore.getUserByProviderId(blLoginActivity.getModule().getProviderIdAsString());
                }

                if(profile != null){
                    syncRequest.addParam("externalId", profile.getMemberId());
                }

                if(blLoginActivity.getModule() != null){
                    syncRequest.addNumberParam(blLoginActivity.getModule().getIdentityProviderId(), "providerId");
                }

                if(profile != null){
                    syncRequest.addParam("username", profile.getUserName());
                }

                syncRequest.addTypeParam(blLoginActivity.getSourceInfo().getSourceType(), "sourceType");
                syncRequest.execute();

                // The flag is written right after execute() within this same run, not from the
                // request's result handler.
                SharedPreferences.Editor preferences = AppSession.getInstance().getEditor();
                preferences.putBoolean("SyncBLUserIdStatus",true);
                preferences.apply();
                return;
            }
            default:
                owner.activity.clearFields();
                return;
        }
    }
}
