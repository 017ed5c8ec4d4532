package app.home;

import app.activity.callbacks.ScreenUpdateTask;

import com.albelix.home.MainActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of the developer-console password request sent from MainActivity: success enables the
 * console (ScreenUpdateTask 19), a failure shows the error.
 */
public final class MainActivityHolder implements AsyncCallback {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        activity.runOnUiThread(new ScreenUpdateTask(19, this, request));
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.showAlert(error.getTitle(), error.getMessage(), null);
        });
    }
}
