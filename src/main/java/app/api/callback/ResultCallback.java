/*
 * Posts results of two unrelated requests from the schedule screens to an ApiResultTask on the
 * activity's UI thread. The kind decides both the selector value and how the result is cast.
 */
package app.api.callback;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import request.ContactGroupMembersResponse;
import app.task.ApiResultTask;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.splash.DeepLinkInfo;

/**
 * Kind 0 expects a ContactGroupMembersResponse on success. Every other kind expects a DeepLinkInfo. Results
 * are handed to the activity's UI thread.
 */
public final class ResultCallback implements AsyncCallback {
    public final int kind;

    public final LegendScheduleBaseActivity activity;

    public ResultCallback(LegendScheduleBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError error) {
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new ApiResultTask(this, error, requestInfo, 23));
                return;
            default:
                // Non-zero kinds pass requestInfo before the error, so they use a different
                // ApiResultTask constructor than kind 0.
                activity.runOnUiThread(new ApiResultTask(this, requestInfo, error, 27));
                return;
        }
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                // A success object of the wrong type throws ClassCastException before anything is
                // posted.
                activity.runOnUiThread(new ApiResultTask(this, (ContactGroupMembersResponse) obj, requestInfo, 22));
                return;
            default:
                DeepLinkInfo deepLinkInfo = (DeepLinkInfo) obj;
                // As in onFailure, non-zero kinds pass requestInfo before the result.
                activity.runOnUiThread(new ApiResultTask(this, requestInfo, deepLinkInfo, 26));
                return;
        }
    }
}
