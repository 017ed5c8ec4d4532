/*
 * Receives the results of AccountFragment's provider requests and moves each one to the UI thread.
 * Action 0 is used for the legend login and expects a MemberProfile. Any other action is used for
 * provider settings and expects a Module. Failures go to a ResultRunnable for action 0 and to a
 * CallbackTask otherwise.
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

public final class AccountRequestCallback implements AsyncCallback {
    public final AccountFragment fragment;
    public final int action;
    public AccountRequestCallback(AccountFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        // The result is cast according to action. A callback built with an action that does not
        // match the request fails with a ClassCastException.
        switch (action) {
            case 0: {
                MemberProfile memberProfile = (MemberProfile) result;
                ThreadUtils.runOnUiThread(new CallbackTask(16, this, memberProfile));
                break;
            }
            default: {
                Module module = (Module) result;
                ThreadUtils.runOnUiThread(new CallbackTask(20, this, module));
                break;
            }
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (action) {
            case 0: {
                ThreadUtils.runOnUiThread(new ResultRunnable(this, apiError, requestInfo, 5));
                break;
            }
            default: {
                ThreadUtils.runOnUiThread(new CallbackTask(21, this, apiError));
                break;
            }
        }
    }
}
