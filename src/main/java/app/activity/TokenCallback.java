package app.activity;

import android.app.DialogFragment;

import app.agreement.ui.ApiResultTask;
import app.ralrilix.GSTokenRequest;

import com.albelix.gsActivity.GSLoginActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * The GS token request of the GS login (kind 1, after the GS profile arrived): the token goes to
 * ApiResultTask 9 (loginWithToken), a failure ends the login with the error dialog.
 */
public final class TokenCallback implements AsyncCallback {
    public final GSLoginActivity activity;
    public final int kind;

    public TokenCallback(GSLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        GSTokenRequest tokenRequest = (GSTokenRequest) result;
        activity.runOnUiThread(new ApiResultTask(this, tokenRequest, request, 9));
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            try {
                DialogFragment dialog = GSLoginActivity.LoginErrorDialog.newInstance(error.getTitle(), error.getMessage());
                dialog.show(activity.getFragmentManager(), "loginError");
            } catch (IllegalStateException ignored) {
                // the dialog cannot be shown in the current activity state
            }
        });
    }
}
