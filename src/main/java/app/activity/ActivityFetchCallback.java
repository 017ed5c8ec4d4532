package app.activity;

import androidx.fragment.app.Fragment;

import app.agreement.ui.ApiResultTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.refresh.LifecycleCallback;
import app.requests.ActivityListRequest;

import lombok.AllArgsConstructor;

/**
 * Callback for the request fetching the activities; also reloads them on refresh.
 */
@AllArgsConstructor
public final class ActivityFetchCallback implements AsyncCallback, LifecycleCallback {

    public final ActivityListFragment fragment;

    @Override
    public void onRequestFailed(RequestInfo requestInfo, ApiError error) {
        Fragment tomb = fragment;
        // When g() returns null the error is dropped and nothing runs on the UI thread.
        if (tomb.g() != null) {
            // Failure is posted with code 3 and success with code 2.
            ApiResultTask task = new ApiResultTask(this, error, requestInfo, 3);
            tomb.g().runOnUiThread(task);
        }
    }

    @Override
    public void onReload() {
        // Goes through loadActivities, so a refresh during a running load sends no request.
        fragment.loadActivities();
    }

    @Override
    public void onResponse(RequestInfo requestInfo, Object info) {
        // Throws ClassCastException if the result is not an ActivityListRequest.
        ActivityListRequest response = (ActivityListRequest) info;
        Fragment tomb = fragment;
        if (tomb.g() != null) {
            ApiResultTask task = new ApiResultTask(this, response, requestInfo, 2);
            tomb.g().runOnUiThread(task);
        }
    }

}
