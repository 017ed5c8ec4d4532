/*
 * Receives results of the schedule details screen's requests and posts a task for each onto that
 * screen's UI thread. Kind fixes the payload expected: 0 booking info, 2 a schedule details
 * response, 3 a list of contact reservations, and any other value contact group members. Kind 0
 * failures, and kind 2 failures and data, go through ApiResultTask with numeric codes; the rest
 * use dedicated task classes. As a flash message listener, its button hides the message and
 * reloads the details.
 */
package app.api.callback;

import app.model.BookingInfo;
import request.ContactGroupMembersResponse;
import app.model.ScheduleDetailsResponse;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.task.ApiResultTask;
import com.albelix.legend.BookingInfoSuccessTask;
import com.albelix.legend.ContactGroupMembersFailureTask;
import com.albelix.legend.ContactGroupMembersSuccess;
import com.albelix.legend.ContactsReservationsFailure;
import com.albelix.legend.ContactsReservationsSuccess;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.ArrayList;

public final class ScheduleDetailsCallback implements AsyncCallback, FlashMessageListener {
    public final LegendActivityScheduleDetails details;
    public final int kind;

    public ScheduleDetailsCallback(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void onRequestResult(RequestInfo requestInfo, ApiError apiError) {
        // Kind 1 has no case, so it is treated like any unknown value, as contact group members.
        switch (this.kind) {
            case 0:
                // Codes 8, 13 and, for data, 12 select the branch ApiResultTask runs.
                details.runOnUiThread(new ApiResultTask(this, apiError, requestInfo, 8));
                return;
            case 2:
                details.runOnUiThread(new ApiResultTask(this, apiError, requestInfo, 13));
                return;
            case 3:
                details.runOnUiThread(new ContactsReservationsFailure(this, requestInfo, apiError));
                return;
            default:
                details.runOnUiThread(new ContactGroupMembersFailureTask(this, requestInfo, apiError));
                return;
        }
    }

    @Override
    public void onRequestData(RequestInfo requestInfo, Object o) {
        switch (this.kind) {
            case 0:
                // A payload of the wrong type throws ClassCastException here, on the delivering
                // thread, before anything is posted.
                BookingInfo bookingInfo = (BookingInfo) o;
                details.runOnUiThread(new BookingInfoSuccessTask(this, requestInfo, bookingInfo));
                return;
            case 2:
                ScheduleDetailsResponse itemId = (ScheduleDetailsResponse) o;
                details.runOnUiThread(new ApiResultTask(this, itemId, requestInfo, 12));
                return;
            case 3:
                ArrayList contacts = (ArrayList) o;
                details.runOnUiThread(new ContactsReservationsSuccess(this, contacts, requestInfo));
                return;
            default:
                ContactGroupMembersResponse reservation = (ContactGroupMembersResponse) o;
                details.runOnUiThread(new ContactGroupMembersSuccess(this, reservation, requestInfo));
        }
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        details.flashMessageView.hide(true);
        details.reloadDetails();
    }

}
