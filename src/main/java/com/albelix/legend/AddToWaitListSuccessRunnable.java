/*
 * Reacts to a successful add-to-waitlist request on the schedule details screen. It clears the
 * AddToWaitingList pending call and records a success event with the booking id from the returned
 * BookingInfo. It then refreshes the screen and its options menu and shows a confirmation dialog.
 * It also clears finishOnCancel, which the cancel-success handler reads before closing the screen,
 * and sets the shared flag on FlagHolder.
 */
package com.albelix.legend;

import api.ApiRequestData;
import app.model.BookingInfo;
import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;
import network.RequestInfo;
import app.api.callback.ScheduleDetailsCallback;

public final class AddToWaitListSuccessRunnable implements Runnable{

    public final ScheduleDetailsCallback callback;
    public final RequestInfo requestInfo;
    public final BookingInfo bookingInfo;

    public AddToWaitListSuccessRunnable(ScheduleDetailsCallback callback, RequestInfo requestInfo, BookingInfo bookingInfo) {
        this.callback = callback;
        this.requestInfo = requestInfo;
        this.bookingInfo = bookingInfo;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails activity = callback.details;
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.AddToWaitingList);
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        eventRecorder.putHeadAttribute(EventType.LEGEND_ADD_TO_WAITLIST_SUCCESS.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            // bookingId is added only inside the item guard, so an item without an id yields an
            // event without a booking id.
            eventRecorder.putHeadAttribute(bookingInfo.reservationId, "bookingId");
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        }
        // With finishOnCancel false, a later successful cancel of a non-ACTIVITY item does not
        // call finish() on this screen.
        activity.finishOnCancel = false;
        eventRecorder.recordEvent();
        // The refresh, menu invalidation and dialog come after the pending call and flag changes
        // above, so they run on the updated state.
        activity.updateUi();
        activity.invalidateOptionsMenu();
        activity.showActionDialog(R.string.legend_add_to_waitlist_success_title, R.string.legend_add_to_waitlist_success_message);
        FlagHolder.INSTANCE.flagA = true;
    }
}
