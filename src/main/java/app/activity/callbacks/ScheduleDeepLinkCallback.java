/*
 * Passes the results of deep-link and follow-up requests from the details screen to its UI thread.
 * For action 0, a success is cast to DeepLinkInfo and handed to ShareTask, and a failure goes to
 * DeepLinkErrorTask. For any other action, a success runs ScreenUpdateTask with code 1 and a
 * failure is wrapped with code 14.
 */
package app.activity.callbacks;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import app.fentelor.ResponseRunnable;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.DeepLinkErrorTask;
import com.albelix.blClass.ShareTask;
import com.albelix.splash.DeepLinkInfo;

public final class ScheduleDeepLinkCallback implements AsyncCallback {
    public final int action;
    public final BLActivityScheduleDetails details;

    public ScheduleDeepLinkCallback(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.action) {
            case 0:
                this.details.runOnUiThread(new DeepLinkErrorTask(this, apiError));
                return;
            default:
                this.details.runOnUiThread(new ResponseRunnable(this, apiError, requestInfo, 14));
                return;
        }
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.action) {
            case 0:
                // A result of any other type makes this cast throw, and the share task is then
                // never posted.
                this.details.runOnUiThread(new ShareTask(this, (DeepLinkInfo) obj));
                return;
            default:
                this.details.runOnUiThread(new ScreenUpdateTask(1, this, requestInfo));
                return;
        }
    }
}
