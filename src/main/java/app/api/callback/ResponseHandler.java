package app.api.callback;

import app.task.ApiResultTask;

import com.albelix.legend.LegendActivityScheduleList;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of the Legend sessions list requests: posts each page's result (step 17) or failure
 * (step 18) to the schedule list's UI thread.
 */
public final class ResponseHandler implements AsyncCallback {

    public final LegendActivityScheduleList scheduleList;

    public ResponseHandler(LegendActivityScheduleList scheduleList) {
        this.scheduleList = scheduleList;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        scheduleList.runOnUiThread(new ApiResultTask(this, request, result, 17));
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        scheduleList.runOnUiThread(new ApiResultTask(this, request, error, 18));
    }
}
