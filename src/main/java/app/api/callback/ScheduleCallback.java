/*
 * Routes results of schedule detail requests back to the details screen. Through RequestListener,
 * every kind handles a result the same way. Through AsyncCallback, the kind picks a success and
 * failure task per request: 0 schedule request, 1 schedule item load, 2 reservation details, 3
 * reserve item, 4 cart creation. Every outcome is posted to the details activity's UI thread.
 */
package app.api.callback;

import androidx.core.view.f1_2;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.api.request.ReservationDetails;
import api.ReserveItemResponse;
import api.ApiRequest;
import api.RequestListener;
import app.task.ApiResultTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.ReservationDetailsSuccessTask;
import com.albelix.legend.ReserveItemSuccessTask;
import com.albelix.legend.ScheduleItemLoadFailureTask;
import com.albelix.legend.ScheduleItemLoadSuccessTask;
import com.albelix.legend.ScheduleRequestSuccessTask;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.LegendScheduleItem;

public final class ScheduleCallback implements AsyncCallback, RequestListener {
    public final int kind;

    public final LegendActivityScheduleDetails details;

    public ScheduleCallback(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiError error) {
        // The RequestListener methods ignore kind. Failure uses selector 14, and success goes to
        // f1_2 with 9 and without the result object.
        details.runOnUiThread(new ApiResultTask(this, error, apiRequest, 14));
    }

    @Override
    public void onRequestCompleted(ApiRequest apiRequest, Object obj) {
        details.runOnUiThread(new f1_2(9, this, apiRequest, false));
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError error) {
        switch (this.kind) {
            case 0:
                details.runOnUiThread(new ApiResultTask(this, error, requestInfo, 7));
                return;
            case 1:
                details.runOnUiThread(new ScheduleItemLoadFailureTask(this, error, requestInfo));
                return;
            case 2:
                details.runOnUiThread(new ApiResultTask(this, error, requestInfo, 11));
                return;
            case 3:
            // Kind 3 and any value outside 0 to 4 share the reserve-item handling, with failure
            // selector 16.
            default:
                details.runOnUiThread(new ApiResultTask(this, error, requestInfo, 16));
                return;
            case 4:
                details.runOnUiThread(new ApiResultTask(this, error, requestInfo, 15));
                return;
        }
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 forwards only the request info; the result object is not used.
                details.runOnUiThread(new ScheduleRequestSuccessTask(this, requestInfo));
                return;
            case 1:
                // Kinds 1 to 4 cast the result to the type their task expects. A mismatch throws
                // ClassCastException on the thread that delivered the result, before anything is
                // posted.
                details.runOnUiThread(new ScheduleItemLoadSuccessTask(this, (LegendScheduleItem) obj, requestInfo));
                return;
            case 2:
                details.runOnUiThread(new ReservationDetailsSuccessTask(this, (ReservationDetails) obj, requestInfo));
                return;
            case 3:
            // As in onFailure, unknown kinds fall to the reserve-item success path.
            default:
                details.runOnUiThread(new ReserveItemSuccessTask(this, requestInfo, (ReserveItemResponse) obj));
                return;
            case 4:
                // Kind 4 expects a CartSummary from cart creation.
                details.runOnUiThread(new com.albelix.legend.CreateCartSuccess(this, (CartSummary) obj, requestInfo));
                return;
        }
    }
}
