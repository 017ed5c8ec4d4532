/*
 * Callback for AccountsFragment requests and for a boolean result, moving each outcome to the UI
 * thread. Action 0 handles a ContentInfo load: success goes to a CallbackTask and failure to a
 * BackgroundTask. Other actions expect a GSTokenRequest on success and send failures to a
 * CallbackTask. The boolean path ignores action and posts a ResultRunnable through the fragment's
 * activity.
 */
package app.account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import app.callbacks.ResultRunnable;
import app.ralrilix.GSTokenRequest;
import com.albelix.mfClass.BackgroundTask;
import com.albelix.utils.BooleanResponseCallback;
import com.albelix.videoPlayer.CallbackTask;
import content.ContentInfo;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class ProfileCallback implements AsyncCallback, BooleanResponseCallback
{
    public final AccountsFragment fragment;
    public final int action;

    public ProfileCallback(AccountsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (action) {
            case 0: {
                ThreadUtils.runOnUiThread(new BackgroundTask(2));
                break;
            }
            default: {
                ThreadUtils.runOnUiThread(new CallbackTask(28, this, apiError));
                break;
            }
        }
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        // The cast depends on action, so the request must return the type that matches the action
        // chosen at construction.
        switch (action) {
            case 0: {
                ContentInfo contentInfo = (ContentInfo) result;
                ThreadUtils.runOnUiThread(new CallbackTask(22, this, contentInfo));
                break;
            }
            default: {
                GSTokenRequest tokenRequest = (GSTokenRequest)result;
                ThreadUtils.runOnUiThread(new CallbackTask(27, this, tokenRequest));
                break;
            }
        }
    }

    @Override
    public void onResult(Boolean booleanResult, ApiError apiError) {
        // This path goes through the fragment's activity, so the fragment must still be attached.
        // getActivity returns null after it detaches.
        fragment.getActivity().runOnUiThread(new ResultRunnable(this, booleanResult, apiError, 11, (byte) 0));
    }
}
