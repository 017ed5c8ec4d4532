/*
 * Bridges network results and pull-to-refresh for the activity list screen. A refresh reloads
 * activities through the activity's static loader. Each success or error is handed to an
 * ApiResultTask run on the UI thread, tagged 5 for success and 6 for error.
 */
package app.api.callback;

import com.albelix.legend.LegendActivityListActivity;

import app.task.ApiResultTask;
import api.ApiRequestData;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class LegendActivityListCallbacks implements AsyncCallback, SwipeRefreshLayout.OnRefreshListener {

    public final LegendActivityListActivity activity;

    public LegendActivityListCallbacks(LegendActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestInfo requestInfo, ApiError error) {
        this.activity.runOnUiThread(new ApiResultTask(this, error, requestInfo, 6));
    }

    @Override
    public void onRefresh() {
        LegendActivityListActivity.loadActivities(this.activity);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        // The cast throws ClassCastException if a success result is not ApiRequestData.
        ApiRequestData result = (ApiRequestData) obj;
        this.activity.runOnUiThread(new ApiResultTask(this, result, requestInfo, 5));
    }
}
