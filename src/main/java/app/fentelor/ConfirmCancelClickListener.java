/*
 * A dialog button handler for the schedule details screen; actionType decides what it does. 0
 * opens login, 1 fires the "AFTER_SUCCESSFULL_BOOKING" trigger, and any other value sends a
 * cancel-booking request for the current schedule item. The cancel request reports to
 * details.cancelCallback. It can carry a linked member id when both the session and the screen's
 * global info allow linked-member bookings.
 */
package app.fentelor;

import android.content.DialogInterface;

import androidx.compose.runtime.q2_2;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.GSSessionManager;

import app.session.AppSession;
import app.ralrilix.BookingStatus;
import app.ralrilix.GSCancelBookingRequest;

public final class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final GSActivityScheduleDetails details;

    public ConfirmCancelClickListener(GSActivityScheduleDetails details, int actionType) {
        this.actionType = actionType;
        this.details = details;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                GSActivityScheduleDetails gsActivityScheduleDetails2 = this.details;
                gsActivityScheduleDetails2.openLogin();
                return;
            case 1:
                this.details.handleTrigger(this.details, "AFTER_SUCCESSFULL_BOOKING");
                return;
            default:
                GSActivityScheduleDetails gsActivityScheduleDetails = this.details;
                // Progress is shown before the cancel request is built and executed.
                gsActivityScheduleDetails.showProgress();
                GSCancelBookingRequest cancelBookingRequest = new GSCancelBookingRequest(gsActivityScheduleDetails.cancelCallback);
                BookingStatus cancelBookingState = BookingStatus.Booked;
                cancelBookingRequest.url = q2_2.C(AppSession.getInstance().getBaseUrl(), "/api/cancel");
                cancelBookingRequest.authMode = 1;
                cancelBookingRequest.addParam("sessionId", gsActivityScheduleDetails.scheduleItem.getId());
                cancelBookingRequest.providerId = gsActivityScheduleDetails.getModule().getProviderIdAsString();
                // Both the session-wide flag and details.globalInfo must enable linked-member
                // bookings. If globalInfo is null, the parameter is skipped.
                if (GSSessionManager.getInstance().isLinkedMemberBookingEnabled()) {
                    if (gsActivityScheduleDetails.globalInfo != null && gsActivityScheduleDetails.globalInfo.isLinkedMemberBookingsEnabled()) {
                        // The item's own memberId takes priority, and the list's selectedMemberId
                        // is the fallback. If neither is set, no LinkedMemberId is sent.
                        String linkedId = gsActivityScheduleDetails.scheduleItem.memberId != null ? gsActivityScheduleDetails.scheduleItem.memberId : null;
                        if (linkedId == null && GSActivityScheduleList.selectedMemberId != null) {
                            linkedId = GSActivityScheduleList.selectedMemberId;
                        }
                        if (linkedId != null) {
                            cancelBookingRequest.addParam("LinkedMemberId", linkedId);
                        }
                    }
                }

                cancelBookingRequest.execute();
                return;
        }
    }
}
