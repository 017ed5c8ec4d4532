package app.holder;

import android.app.Activity;

import app.task.ApiResultTask;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Request callback of a Legend screen, by kind. Kind 16: the cart-count request of
 * LegendScheduleBaseActivity (ApiResultTask step 24 on success, 25 on failure), posted to the screen.
 */
public final class LegendActivityHolder implements AsyncCallback {
    // The screen that made the request.
    public final Object target;
    // Same screen (the name ApiResultTask reads).
    public final Object activity;
    public final int kind;

    public LegendActivityHolder(Object target, int kind) {
        this.target = target;
        this.activity = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(RequestInfo request, Object result) {
        ((Activity) target).runOnUiThread(new ApiResultTask(this, result, request, 24));
    }

    @Override
    public final void onFailure(RequestInfo request, ApiError error) {
        ((Activity) target).runOnUiThread(new ApiResultTask(this, request, error, 25));
    }
}
