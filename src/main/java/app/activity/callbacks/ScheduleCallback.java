/*
 * Hands the results of schedule details requests over to the UI thread of the details screen.
 * Action 0 is the booking path: a success is cast to BLBookingResponse and wrapped with code 7,
 * and a failure goes to BookErrorTask. Any other action casts a success to BLActionResponse with
 * code 9 and wraps a failure with code 10.
 */
package app.activity.callbacks;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import app.fentelor.ResponseRunnable;

import blapi.BLActionResponse;
import blapi.BLBookingResponse;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BookErrorTask;

public final class ScheduleCallback implements AsyncCallback {
    public final int action;
    public final BLActivityScheduleDetails details;

    public ScheduleCallback(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.action) {
            case 0:
                this.details.runOnUiThread(new BookErrorTask(this, apiError, requestInfo));
                return;
            default:
                this.details.runOnUiThread(new ResponseRunnable(this, apiError, requestInfo, 10));
                return;
        }
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.action) {
            case 0:
                // The cast throws ClassCastException when the request returns any type other than
                // the one expected for this action.
                this.details.runOnUiThread(new ResponseRunnable(this, (BLBookingResponse) obj, requestInfo, 7));
                return;
            default:
                this.details.runOnUiThread(new ResponseRunnable(this, (BLActionResponse) obj, requestInfo, 9));
                return;
        }
    }
}
