/*
 * Receives the result of the activity list request and hands it to the UI thread as an
 * ApiResultTask, built from this callback, the error or the cast ActivityListRequest, the request
 * info and a mode number (3 for a failure, 2 for a response). It also serves as the
 * swipe-to-refresh listener, where a pull asks the fragment to load the activities again.
 */
package app.activity;

import androidx.fragment.app.Fragment;

import app.agreement.ui.ApiResultTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.requests.ActivityListRequest;


/**
 * Callback for the request fetching the activities; also reloads them on refresh.
 */
public final class ActivityFetchCallback implements AsyncCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fragment whose host activity runs the result tasks and whose loadActivities a refresh
     * calls.
     */
    public final ActivityListFragment fragment;

    public ActivityFetchCallback(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFailed(RequestInfo requestInfo, ApiError error) {
        Fragment tomb = fragment;
        // When getActivity() returns null the error is dropped and nothing runs on the UI thread.
        if (tomb.getActivity() != null) {
            ApiResultTask task = new ApiResultTask(this, error, requestInfo, 3);
            tomb.getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void onRefresh() {
        fragment.loadActivities();
    }

    @Override
    public void onResponse(RequestInfo requestInfo, Object info) {
        // The response is cast before the activity check, so any object other than an
        // ActivityListRequest throws ClassCastException here, even for a detached fragment.
        ActivityListRequest response = (ActivityListRequest) info;
        Fragment tomb = fragment;
        // As with failures, a response that arrives while the fragment has no host activity is
        // dropped.
        if (tomb.getActivity() != null) {
            ApiResultTask task = new ApiResultTask(this, response, requestInfo, 2);
            tomb.getActivity().runOnUiThread(task);
        }
    }

}
