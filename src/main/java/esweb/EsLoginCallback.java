package esweb;

import app.callbacks.ResultRunnable;

import com.albelix.esWeb.ESLoginActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of ESLoginActivity's login at the module's auth URL: the ES user goes to ResultRunnable
 * kind 25 (link request) on the UI thread; a failure ends the progress and shows the error dialog.
 */
public final class EsLoginCallback implements AsyncCallback {
    public final ESLoginActivity activity;

    public EsLoginCallback(ESLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object result) {
        this.activity.runOnUiThread(new ResultRunnable(this, result, requestInfo, 25));
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError error) {
        final ESLoginActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            if (error != null) {
                ESLoginActivity.ErrorDialog.newInstance(error.getTitle(), error.getMessage())
                        .show(activity.getFragmentManager(), "es_login_error");
            }
        });
    }
}
