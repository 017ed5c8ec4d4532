/*
 * Connects the list screen to the network layer. A pull-to-refresh calls
 * EventTypeListActivity.loadEventTypes. Request results and errors are wrapped in ResponseTask
 * objects and posted to the activity's UI thread.
 */
package com.albelix.eventTypeList;

import app.api.callback.ResponseTask;

import network.ApiError;

import api.ApiRequest;
import api.RequestListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class EventTypeListCallback implements SwipeRefreshLayout.OnRefreshListener, RequestListener {

    public final EventTypeListActivity activity;

    public EventTypeListCallback(EventTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reloads through the static loader, passing the activity this callback was created for.
        EventTypeListActivity.loadEventTypes(activity);
    }

    // Fire on UI thread
    @Override
    public void onErrorResponse(ApiRequest request, ApiError error) {

        // Callback
        ResponseTask task = new ResponseTask(this, error, request, 27);
        // Moves the listener callback onto the UI thread before anything touches views.
        activity.runOnUiThread(task);
    }

    // Fire on UI thread
    @Override
    public void onSuccessResponse(ApiRequest request, Object o) {

       // Callback
       EventTypeListRequest result = (EventTypeListRequest)o;
       // The success payload must be an EventTypeListRequest; otherwise the cast throws before
       // anything is posted.
       ResponseTask task = new ResponseTask(this, result, request, 26);
       activity.runOnUiThread(task);
    }
}
