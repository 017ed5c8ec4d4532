/*
 * Serves SplashActivity as request callback and login-flow listener. AsyncCallback results are
 * routed by mode (0, 2 or other) to CallbackTask, RewardsTaskRunnable or ResultRunnable on the UI
 * thread. ApiRequest results are routed by error code rather than mode. Login-flow events toggle
 * progress, open URLs as licence-check deep links, show retry errors, or mark the licence check
 * done and resume startup.
 */
package app.callbacks;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.club.Club;
import api.ApiRequest;
import api.RequestListener;

import com.albelix.mfClass.ActionRunnable;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.SourceInfo;
import com.albelix.videoPlayer.CallbackTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Callback target used by SplashActivity for requests and profile events;
 * the mode selects how async results are forwarded to the UI thread.
 */
public final class SplashLoginCallback
        implements AsyncCallback,
                   RequestListener,
                   LoginFlowListener {

    public final int mode;
    public final SplashActivity activity;

    public SplashLoginCallback(SplashActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError error) {
        // Mode 0 passes only the error, and mode 2 passes neither the error nor the request info.
        // Other modes pass both to ResultRunnable with tag 1.
        switch (mode) {
            case 0: {
                activity.runOnUiThread(new CallbackTask(2, this, error));
                break;
            }
            case 2: {
                activity.runOnUiThread(new RewardsTaskRunnable(this, 16));
                break;
            }
            default: {
                activity.runOnUiThread(new ResultRunnable(this, error, requestInfo, 1));
                break;
            }
        }
    }

    @Override
    public void onSuccess(RequestInfo info, Object result) {
        // Each mode casts the result to the type it expects: JSONObject for 0, ArrayList for 2,
        // Club otherwise. A result of another type throws ClassCastException before anything is
        // scheduled.
        switch (mode) {
            case 0: {
                JSONObject body = (JSONObject) result;
                activity.runOnUiThread(new RewardsTaskRunnable(this, 11));
                break;
            }
            case 2: {
                ArrayList peopleResult = (ArrayList) result;
                // Only mode 2 forwards the result itself, wrapped in CallbackTask 4.
                activity.runOnUiThread(new CallbackTask(4, this, peopleResult));
                break;
            }
            default: {
                Club club = (Club) result;
                activity.runOnUiThread(new RewardsTaskRunnable(this, 18));
                break;
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onRequestFailure(ApiRequest currentRequest, ApiError error) {
        // Error code 1005 takes a separate RewardsTaskRunnable path. Any other code, in any mode,
        // goes to ActionRunnable with the error and request.
        if (error.getCode() == 1005) {
            activity.runOnUiThread(new RewardsTaskRunnable(this, 14));
        } else {
            activity.runOnUiThread(new ActionRunnable(this, error, currentRequest, 27));
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest currentRequest, Object result) {
        // Casts the result to ArrayList and hands it to CallbackTask 3, whatever the mode.
        ArrayList subscriptions = (ArrayList) result;
        activity.runOnUiThread(new CallbackTask(3, this, subscriptions));
    }

    @Override
    public void onResult(String message, String content) {
        // Delegates to SplashActivity's static helper, passing this callback's activity along with
        // the message and content.
        SplashActivity.showRetryError(activity, message, content);
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void openUrl(String url) {
        // Flags the link as a licence check before it is opened. The SourceInfo carries the
        // numeric source 8 with the same url.
        DeepLinkInfo linkInfo = new DeepLinkInfo(url);
        linkInfo.isLicenceCheck = true;
        SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(8), url);
        activity.openDeepLink(linkInfo, sourceInfo);
    }

    @Override
    public void openPaywall(String mfClassId) {
    }

    @Override
    public void handleAction(NotificationPayload payload) {
        // Sets the flag before checkStartupState so that the recheck sees the licence check as
        // done.
        activity.setLicenceCheckDone(true);
        activity.checkStartupState();
    }
}
