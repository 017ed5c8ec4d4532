/*
 * Receives results through two callback interfaces and moves every reaction onto the login
 * activity's UI thread with runOnUiThread. For AsyncCallback results, mode 1 posts
 * BLUserSyncRunnable, and every other mode posts TokenStoreRunnable; both get runnable mode 0 on
 * success and 1 on error. RequestListener results go to a ResponseRunnable tagged 17 for a
 * response or 18 for a failure. The stored user is read by those runnables, and
 * TokenStoreRunnable's success path stores its token.
 */
package app.activity.callbacks;

import com.albelix.blClass.BLLoginActivity;

import api.ApiRequest;
import api.RequestListener;
import app.fentelor.ResponseRunnable;
import app.member.MemberProfile;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Relays request results for a {@code BLLoginActivity} to its UI thread.
 */
public final class LoginResponseHandler implements RequestListener, AsyncCallback {

    public final int mode;
    public final BLLoginActivity activity;
    public final MemberProfile user;

    public LoginResponseHandler(BLLoginActivity activity, MemberProfile user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(RequestInfo request, Object results) {
        // Mode 2, which BLUserSyncRunnable gives its sync event, lands in the default branch here.
        switch (mode) {
            case 1:
                activity.runOnUiThread(new BLUserSyncRunnable(this, 0));
                return;
            default:
                activity.runOnUiThread(new TokenStoreRunnable(this, 0));
                return;
        }
    }

    @Override
    public void onResponse(ApiRequest request, Object data) {
        activity.runOnUiThread(new ResponseRunnable(this, data, request, 17));
    }

    @Override
    public void onError(RequestInfo request, ApiError error) {
        switch (mode) {
            case 1:
                activity.runOnUiThread(new BLUserSyncRunnable(this, 1));
                return;
            default:
                activity.runOnUiThread(new TokenStoreRunnable(this, 1));
                return;
        }
    }

    @Override
    public void onFailure(ApiRequest request, ApiError error) {
        activity.runOnUiThread(new ResponseRunnable(this, error, request, 18));
    }
}
