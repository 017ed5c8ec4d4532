/*
 * Tracks the app's current activity and detects when the app enters or leaves the foreground by
 * counting started activities that AppUtils does not exclude. The move from zero to one started
 * activity runs the foreground work. That work covers a session refresh, sync client teardown,
 * registration and auth refresh, the locale context, and a pending-login sync after a pause of
 * more than 10 seconds. The move back to zero records an app-close event with the foreground
 * duration and stores the close time. Excluded activities are skipped on both start and stop,
 * which keeps startedCount balanced.
 */
package app.sso;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.account.MultiCallbackAdapter;
import app.common.HeaderItem;
import app.listeners.AnalyticsEvent;
import app.session.AppSession;

import com.albelix.myfitapplib.App;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.PendingLoginSync;
import com.albelix.utils.RefreshPolicy;

import java.util.Date;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Updated on create, start, resume and pause, so after a pause it still points at the paused
     * activity.
     */
    public Activity currentActivity;
    public int startedCount = 0;
    /**
     * Set on pause, stop and destroy, so it holds the last activity to reach any of those.
     */
    public Activity lastDestroyedActivity;

    /**
     * startTime marks the latest move to the foreground. pausedTime marks the latest pause of any
     * activity, excluded or not, and stays 0 until the first pause.
     */
    public long startTime, pausedTime;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        this.lastDestroyedActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        this.currentActivity = activity;
        this.lastDestroyedActivity = activity;
        pausedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = activity;

        if (!AppUtils.isExcludedActivity(activity)) {
            // Checked before the increment at the end, so this block runs only for the first
            // counted start after the count was zero.
            if (this.startedCount == 0) {
                this.startTime = System.currentTimeMillis();

                App.instance.getClass();
                if (!App.isRecentlyActive()) {
                    AppSession.getInstance().refreshSession();
                }

                // An existing sync client is shut down and cleared from both the session and the
                // holder, so neither keeps the old one.
                if (AppSyncClientHolder.appSyncClient != null) {
                    AppSyncClientHolder.appSyncClient.shutdown();
                    AppSession session = AppSession.getInstance();
                    session.syncClient = null;
                    AppSyncClientHolder.appSyncClient = null;
                }

                AppInstallationManager.getInstance().getClass();
                AppInstallationManager.instance = null;

                AppSession.getInstance().onForeground();

                NotificationManager notMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notMgr.cancel(237);

                MessageSubscriptionManager.getInstance().startRefreshTask();

                // initialLaunch and foregroundResume are set as a pair and are always opposite: a
                // splash start is an initial launch, any other start a resume.
                if (activity instanceof SplashActivity) {
                    AppSession.getInstance().initialLaunch = true;
                    AppSession.getInstance().foregroundResume = false;
                } else {
                    AppSession.getInstance().initialLaunch = false;
                    AppSession.getInstance().foregroundResume = true;

                    // Registration callback
                    AppSession session = AppSession.getInstance();
                    session.getClass();
                    AppSession.refreshRegistration();
                    // The registration-update event is sent only when the session is registered
                    // and AppUtils allows an update.
                    if(AppSession.getInstance().isRegistered() && AppUtils.canSendRegistrationUpdate()){
                        // calling update registration event
                        AnalyticsEvent event = new AnalyticsEvent(new HeaderItem(15),3,(byte) 0);
                        event.send();
                    }

                    if (!RefreshPolicy.shouldSkipRefresh(activity) && !AppUtils.isExcludedActivity(currentActivity)) {
                        AuthFlowHandler.getInstance().start(this.currentActivity, "app.refresh", AppSession.getAuthConfig(), null, new MultiCallbackAdapter(this,7));
                    }
                }

                AppSession session = AppSession.getInstance();
                SharedPreferences.Editor editor = session.getPreferencesEditor();
                // apply writes the flag in the background; it is set on every foreground move,
                // after the registration check above has already run.
                editor.putBoolean("userRegistrationUpdate", true);
                editor.apply();

                if (AppSession.getInstance().getLanguage() != null) {
                    AppSession session1 = AppSession.getInstance();
                    App.appContext = session1.createLocalizedContext(App.instance, session1.getLanguage());
                }
                // The gap since the last pause decides the login sync: paused at 1000 and started
                // at 12500 gives 11500, above 10000, so pending logins sync, while a 4000 ms gap
                // does not. A pausedTime of 0 means no pause yet and skips the check.
                if (pausedTime != 0) {
                    long totalTime = System.currentTimeMillis() - pausedTime;
                    Long.toString(totalTime);
                    if (totalTime > (1000 * 10)) {
                        // The shared PendingLoginSync is created once, with syncing false, and
                        // reused on later foreground moves.
                        if (PendingLoginSync.instance == null) {
                            PendingLoginSync sync = new PendingLoginSync();
                            sync.syncing = false;
                            PendingLoginSync.instance = sync;
                        }
                        PendingLoginSync.instance.syncPendingLogins();
                    }
                }
            }
            this.startedCount++;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        this.lastDestroyedActivity = activity;
        if (AppUtils.isExcludedActivity(activity)) {
            return;
        }
        // Mirrors the start path: only counted activities decrement, and reaching 0 means none of
        // them is started.
        this.startedCount--;
        if (this.startedCount == 0) {
            // application is going to background
            long endTime = System.currentTimeMillis() - this.startTime;
            EventRecorder recorder = new EventRecorder();

            recorder.putHeadAttribute(EventSourceType.NATURAL.getValue(), "sourceTypeId");
            recorder.putHeadAttribute(EventType.APP_CLOSE.getValue(), "eventType");
            recorder.putHeadAttribute(endTime, "duration");
            recorder.recordEvent();


            // record app close time
            AppSession session = AppSession.getInstance();
            session.getPreferencesEditor().putLong("SHARED_PREFERENCE_APP_CLOSE_TIME", new Date().getTime());
            // commit writes synchronously and returns only once the close time is stored.
            session.getPreferencesEditor().commit();
        }
    }
}
