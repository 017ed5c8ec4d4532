/*
 * Receives results of SplashActivity requests and routes them by mode. Modes 0 and 2 hand
 * successes and failures to UI-thread runnables. Every other mode records anonymous-user creation
 * analytics and then continues through MigrationCompletionTask. On success, mode 2 also prunes
 * local external users that the backend profile no longer lists. onResult resets session state,
 * wipes stored app users on a false result, and marks the realm to room migration done before
 * handing off to the UI thread.
 */
package app.callbacks;

import android.content.SharedPreferences;

import androidx.compose.runtime.q2_2;

import app.account.AccountInfo;
import app.account.UserProfile;
import network.ApiError;
import app.member.MemberProfile;
import app.session.AppSession;
import api.ApiRequest;
import app.task.AppState;
import api.RequestListener;
import app.store.UserStore;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BooleanResponseCallback;
import com.albelix.utils.EventType;
import com.albelix.utils.LoadingIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Callback target for SplashActivity requests around user migration and
 * anonymous user creation; the mode selects how results are handled.
 * As a BooleanResponseCallback it resets the session and marks the
 * realm to room migration as done.
 */
public final class MigrationCallback implements RequestListener, BooleanResponseCallback {

    /**
     * Set by the creator: 0, 2 and any other value take separate branches in both request methods.
     */
    public final int mode;
    public final SplashActivity activity;

    public MigrationCallback(SplashActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(ApiRequest currentRequest, ApiError error) {
        switch (mode) {
            case 0: {
                activity.runOnUiThread(new ActionRunnable(this, error, currentRequest, 26));
                break;
            }
            case 2: {
                activity.runOnUiThread(new ResultRunnable(this, error, currentRequest, 0));
                break;
            }
            default: {
                // Marks the user ready and the loading indicator failed before the failure event
                // is recorded. MigrationCompletionTask mode 1 then leaves the splash.
                AppSession.setUserReady(true);
                LoadingIndicator.markFailed();

                AnalyticsEvent eventBuilder = activity.createAnalyticsEvent();
                q2_2.t(EventType.CREATE_ANONYMOUS_USER_FAILED, eventBuilder, "eventType", "sourceId", null);
                eventBuilder.putErrorAttributes(error);
                // Passes false for the request attributes here, whereas the success branch passes
                // the same request with true.
                eventBuilder.putRequestAttributes(currentRequest, false);
                // Both analytics branches call complete before save.
                eventBuilder.complete();
                eventBuilder.save();

                activity.runOnUiThread(new MigrationCompletionTask(this, 1));
                break;
            }
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest currentRequest, Object userProfile) {
        switch (mode) {
            case 0: {
                activity.runOnUiThread(new RewardsTaskRunnable(this, 13));
                break;
            }
            case 2: {
              UserProfile profile = (UserProfile) userProfile;
                // Checks every locally stored external user against the accounts of the returned
                // profile, matching by provider id.
                ArrayList<MemberProfile> externalUsers = UserStore.getAllExternalUsers();
                for (MemberProfile externalUser : externalUsers) {
                    boolean found = false;
                    // An empty accounts list leaves found false, so every external user is
                    // removed. Example: accounts for providers A and B with local users A and C
                    // removes only C.
                    if (profile.accounts.size() > 0) {
                        for (Object account : profile.accounts) {
                            // The inner loop runs through all accounts and never resets found, so
                            // a single match is enough to keep the local user.
                            if (((AccountInfo) account).providerId.equals(externalUser.getProviderId())) {
                                found = true;
                            }
                        }
                    } else {
                        found = false;
                    }
                    if (!found) {
                        // entry in local DB but not a part of backend user profile:delete entry
                        UserStore.removeUserByProvider(externalUser.getProviderId());
                    }
                }
            // Sets the flag after pruning whether or not anything was deleted, and apply writes it
            // asynchronously.
            SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
            editor.putBoolean("migrateLogoutIssue", true);
            editor.apply();
                activity.runOnUiThread(new RewardsTaskRunnable(this, 17));
                break;
            }
            default: {
                AnalyticsEvent eventBuilder = activity.createAnalyticsEvent();
                q2_2.t(EventType.CREATE_ANONYMOUS_USER_SUCCESS, eventBuilder, "eventType", "sourceId", null);
                eventBuilder.putRequestAttributes(currentRequest, true);
                eventBuilder.complete();
                eventBuilder.save();

                // MigrationCompletionTask mode 0 marks the user ready, sets the indicator to
                // succeeded and rechecks startup state.
                activity.runOnUiThread(new MigrationCompletionTask(this, 0));
                break;
            }
        }
    }

    @Override
    public void onResult(Boolean result, ApiError error) {
        // Clears the session user and resets app state whatever the result is.
        AppSession.getInstance().currentUser = null;
        AppState.getInstance().reset();

        // Only an explicit false clears the profile and deletes stored users; true or null skips
        // this step.
        if (Boolean.FALSE.equals(result)) {
            AppSession.getInstance().userProfile = null;
            try {
                // Blocks the calling thread for up to 10000 ms while the deletion runs. A timeout
                // or any other exception is ignored and the flow continues.
                AppUserRepository.getInstance().deleteAllAsync()
                        .get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {}
        }

        // Records the migration as complete regardless of the result or whether the deletion
        // succeeded.
        activity.getSharedPreferences("realm_to_room_migration", 0)
                .edit()
                .putBoolean("all_migrated", true)
                .apply();

        activity.runOnUiThread(new RewardsTaskRunnable(this, 15));
    }
}
