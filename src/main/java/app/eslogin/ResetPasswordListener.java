package app.eslogin;

import app.dispatch.TaskRunnable;

import com.albelix.esWeb.ESLoginActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of the ES login screen's reset-password request: the answer (a ResetPasswordResult) opens the page
 * through TaskRunnable kind 2; a failure hides the progress and shows the ES error dialog.
 */
public final class ResetPasswordListener implements AsyncCallback {
    public final ESLoginActivity activity;

    public ResetPasswordListener(ESLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(RequestInfo request, Object result) {
        activity.runOnUiThread(new TaskRunnable(2, result, this));
    }

    @Override
    public final void onFailure(RequestInfo request, final ApiError error) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            ESLoginActivity.ErrorDialog.newInstance(error.getTitle(), error.getDescription())
                    .show(activity.getFragmentManager(), "loginError");
        });
    }
}
