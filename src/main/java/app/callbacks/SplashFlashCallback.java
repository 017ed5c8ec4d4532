/*
 * Bridges SplashActivity's flash message and network callbacks back to the UI thread. A button tap
 * shows progress, hides the message and rechecks startup state. AsyncCallback results go to
 * ActionRunnable or RewardsTaskRunnable whatever the mode. ApiRequest results depend on mode: 2
 * uses ActionRunnable and CallbackTask, while other modes use LoginCompletionTask.
 */
package app.callbacks;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import api.ApiRequest;
import api.RequestListener;

import com.albelix.mfClass.ActionRunnable;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.videoPlayer.CallbackTask;

/**
 * Handles flash message button taps and request results during SplashActivity startup;
 * the mode selects how request results are forwarded to the UI thread.
 */
public final class SplashFlashCallback implements AsyncCallback, FlashMessageListener, RequestListener {
    public final int mode;
    public final SplashActivity activity;

    public SplashFlashCallback(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        // Shows progress before the message is hidden and startup is rechecked, so something stays
        // on screen while startup resumes.
        activity.showProgress();
        activity.flashMessage.hide(true);
        activity.checkStartupState();
    }

    @Override
    public void onFailure(RequestInfo info, ApiError error) {
        // Hands both the error and the request info to ActionRunnable on the UI thread, in every
        // mode.
        activity.runOnUiThread(new ActionRunnable(this, error, info, 25));
    }

    @Override
    public void onSuccess(RequestInfo info, Object result) {
        Boolean flag = (Boolean) result;
        activity.runOnUiThread(new RewardsTaskRunnable(this, 12));
    }

    @Override
    public void onRequestFailure(ApiRequest request, ApiError error) {
        // Mode 2 forwards the error and request to ActionRunnable. Every other mode runs
        // LoginCompletionTask mode 1 without the error, which leaves the splash.
        switch(mode) {
            case 2:
                activity.runOnUiThread(new ActionRunnable(this, error, request, 29));
                break;
            default:
                activity.runOnUiThread(new LoginCompletionTask(this, 1));
                break;
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        switch(mode) {
            case 2:
                activity.runOnUiThread(new CallbackTask(6, this, request));
                break;
            default:
                // LoginCompletionTask mode 0 stores the current member id and rechecks startup
                // state; the request result is not passed on.
                activity.runOnUiThread(new LoginCompletionTask(this, 0));
        }
    }
}
