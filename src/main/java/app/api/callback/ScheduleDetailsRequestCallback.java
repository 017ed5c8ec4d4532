/*
 * Receives results of four kinds of request from the schedule details screen and posts a matching
 * task onto its UI thread. Kind picks the success and failure task pair, with any value above 2
 * using the add-to-cart pair. Failures for kinds 0 and 1 go through ApiResultTask with numeric
 * codes; the others use dedicated task classes.
 */
package app.api.callback;

import app.model.FacilityBookingUpdateCount;
import app.model.FacilityResponse;
import api.ReservationResponse;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.task.ApiResultTask;
import com.albelix.legend.AddToCartFailureTask;
import com.albelix.legend.AddToCartSuccessTask;
import com.albelix.legend.FacilityBookingUpdateSuccessTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.MyBookingsFailure;
import com.albelix.legend.MyBookingsSuccess;
import com.albelix.legend.RemoveFromWaitListSuccessTask;

import java.util.ArrayList;

public final class ScheduleDetailsRequestCallback implements AsyncCallback {

    public final LegendActivityScheduleDetails details;
    public final int kind;

    public ScheduleDetailsRequestCallback(LegendActivityScheduleDetails details,int kind) {
        this.kind = kind;
        this.details = details;
    }
    @Override
    public final void onRequestResult(RequestInfo requestInfo, ApiError apiError) {
        switch (this.kind) {
            case 0:
                // Codes 9 and 10 differ from the 8, 12 and 13 that ScheduleDetailsCallback posts
                // to the same ApiResultTask class, so each code picks one branch there.
                details.runOnUiThread(new ApiResultTask(this, apiError, requestInfo, 9));
                return;
            case 1:
                details.runOnUiThread(new ApiResultTask(this, apiError, requestInfo, 10));
                return;
            case 2:
                details.runOnUiThread(new MyBookingsFailure(this, requestInfo, apiError));
                return;
            default:
                details.runOnUiThread(new AddToCartFailureTask(this, requestInfo, apiError));
        }
    }

    @Override
    public final void onRequestData(RequestInfo requestInfo, Object o) {
        switch (this.kind) {
            case 0:
                FacilityBookingUpdateCount facilityBookingUpdateCount = (FacilityBookingUpdateCount) o;
                // For kinds 0 and 1 the payload is cast only, which checks its type; their success
                // tasks get just the request info, not the body.
                details.runOnUiThread(new FacilityBookingUpdateSuccessTask(this, requestInfo));
                return;
            case 1:
                FacilityResponse facilityResponse = (FacilityResponse) o;
                details.runOnUiThread(new RemoveFromWaitListSuccessTask(this, requestInfo));
                return;
            case 2:
                ArrayList myBookingsModels = (ArrayList) o;
                // Kinds 2 and other pass the body on, so their tasks receive the list of bookings
                // or the reservation response.
                details.runOnUiThread(new MyBookingsSuccess(this, myBookingsModels, requestInfo));
                return;
            default:
               ReservationResponse reservationResponse = (ReservationResponse) o;
                details.runOnUiThread(new AddToCartSuccessTask(this, reservationResponse, requestInfo));
        }
    }

}
