/*
 * Receives the outcome of the schedule details screen's requests. Based on actionType, it posts a
 * task through details.runOnUiThread. 0 expects a GSCancelBookingRequest and uses TaskRunnable on
 * success and ApiResultTask on error. 1 expects a GSSessionRequest and uses
 * ScheduleListSuccessTask or ScheduleListErrorTask. Any other value expects a FenteLorItem and
 * uses ApiResultTask. Each task gets this handler, and the two ScheduleList tasks read the screen
 * back through its details field.
 */
package app.fentelor;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.FenteLorItem;

import app.dispatch.TaskRunnable;
import app.agreement.ui.ApiResultTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.ralrilix.GSCancelBookingRequest;
import app.ralrilix.GSSessionRequest;

public final class ScheduleListResultHandler implements AsyncCallback {
    public final int actionType;
    public final GSActivityScheduleDetails details;

    public ScheduleListResultHandler(GSActivityScheduleDetails details, int actionType) {
        this.actionType = actionType;
        this.details = details;
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object result) {
        switch (actionType) {
            case 0:
                // The cast only checks the result's type. TaskRunnable receives this handler and
                // requestInfo, not the cast request.
                GSCancelBookingRequest request = (GSCancelBookingRequest) result;
                TaskRunnable callbackTask = new TaskRunnable(27, this, requestInfo, false);
                details.runOnUiThread(callbackTask);
                return;
            case 1:
                GSSessionRequest gsSessionResponse = (GSSessionRequest) result;
                ScheduleListSuccessTask successTask = new ScheduleListSuccessTask(this, gsSessionResponse, requestInfo);
                details.runOnUiThread(successTask);
                return;
            default:
                FenteLorItem response = (FenteLorItem) result;
                ApiResultTask formResultTask2 = new ApiResultTask(this, response, requestInfo, 28);
                details.runOnUiThread(formResultTask2);
                return;
        }
    }

    @Override
    public final void onError(RequestInfo requestInfo, ApiError errorInfo) {
        // Error codes 21 and 29 pair with the success handling of case 0 and the default. Case 1
        // uses its own error task instead.
        switch (actionType) {
            case 0:
                ApiResultTask formResultTask = new ApiResultTask(this, errorInfo, requestInfo, 21);
                details.runOnUiThread(formResultTask);
                return;
            case 1:
                ScheduleListErrorTask errorTask = new ScheduleListErrorTask(this, errorInfo, requestInfo);
                details.runOnUiThread(errorTask);
                return;
            default:
                ApiResultTask formResultTask2 = new ApiResultTask(this, errorInfo, requestInfo, 29);
                details.runOnUiThread(formResultTask2);
                return;
        }
    }
}
