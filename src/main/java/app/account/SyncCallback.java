/*
 * Receives async task results for an AccountFragment and forwards them to the UI thread, with type
 * choosing the payload kind. Type 0 expects a ContentInfo on success and posts a BackgroundTask on
 * failure. Any other type expects a GSTokenRequest on success and posts the error inside a
 * CallbackTask on failure.
 */
package app.account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import com.albelix.mfClass.BackgroundTask;
import com.albelix.videoPlayer.CallbackTask;
import content.ContentInfo;
import app.ralrilix.GSTokenRequest;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class SyncCallback implements AsyncCallback {

    public final AccountFragment owner;
    public final int type;

    public SyncCallback(AccountFragment owner, int type) {
        this.type = type;
      this.owner = owner;
    }

    @Override
    public final void onFailure(RequestInfo request, ApiError errorObj) {
        switch (type) {
            case 0: {
                // The type-0 failure path drops the error object; only the BackgroundTask is
                // posted.
                ThreadUtils.runOnUiThread(new BackgroundTask(1));
                break;
            }
            default:{
                ThreadUtils.runOnUiThread(new CallbackTask(18, this, errorObj));
            }
        }

    }

    @Override
    public final void onSuccess(RequestInfo request, Object response) {
        switch (type) {
            case 0: {
                // A payload of another class throws ClassCastException here before anything is
                // posted, and the same holds for the GSTokenRequest cast below.
                ContentInfo info = (ContentInfo) response;
                ThreadUtils.runOnUiThread(new CallbackTask(12, this, info));
                break;
            }
            default: {
                GSTokenRequest tokenRequest = (GSTokenRequest) response;
                ThreadUtils.runOnUiThread(new CallbackTask(17, this, tokenRequest));
                break;
            }
        }

    }

}
