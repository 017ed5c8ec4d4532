/*
 * Receives AccountsFragment's provider request results and moves them to the UI thread. Action 0
 * expects a MemberProfile on success and sends failures to a ResultRunnable. Any other action
 * expects a Module and sends both outcomes to a TaskDispatcher, with selector 0 for success and 1
 * for failure.
 */
package app.account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import app.callbacks.ResultRunnable;
import com.albelix.module.Module;
import com.albelix.videoPlayer.CallbackTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.member.MemberProfile;

public final class ProfileRequestCallback implements AsyncCallback {
    public final AccountsFragment fragment;
    public final int action;

    public ProfileRequestCallback(AccountsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        // The result is cast according to action, so a mismatched action fails with a
        // ClassCastException.
        switch (action) {
            case 0: {
                MemberProfile memberProfile = (MemberProfile) result;
                ThreadUtils.runOnUiThread(new CallbackTask(26, this, memberProfile));
                break;
            }
            default: {
                Module module = (Module) result;
                ThreadUtils.runOnUiThread(new TaskDispatcher(0, this, module));
                break;
            }
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (action) {
            case 0: {
                ThreadUtils.runOnUiThread(new ResultRunnable(this, apiError, requestInfo, 9));
                break;
            }
            default: {
                ThreadUtils.runOnUiThread(new TaskDispatcher(1, this, apiError));
                break;
            }
        }
    }
}
