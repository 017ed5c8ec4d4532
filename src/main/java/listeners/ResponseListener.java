package listeners;

import android.app.Activity;

import app.fentelor.ResponseRunnable;

import api.ApiRequest;
import api.RequestListener;

import network.ApiError;

/**
 * Callback of the video-library content requests; kind says which screen target is: 8 completed
 * workouts, 9 favourites, 10 filter results, 11 live streams. The result (or error) is handed to
 * ResponseRunnable on the screen's UI thread: kind 8 as 21 (loaded) / 22 (failed), 9 as 23 / 24,
 * 10 as 25 / 26, 11 as 27 / 28.
 */
public final class ResponseListener extends app.holder.ActivityHolder implements RequestListener {
    public final int kind;

    public ResponseListener(Object target, int kind) {
        super(target);
        this.kind = kind;
    }

    /** The ResponseRunnable kind of a loaded result; a failure is the next kind. */
    private int loadedKind() {
        return 21 + 2 * (kind - 8);
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        ((Activity) target).runOnUiThread(new ResponseRunnable(this, result, request, loadedKind()));
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        ((Activity) target).runOnUiThread(new ResponseRunnable(this, error, request, loadedKind() + 1));
    }
}
