/*
 * Handles one successful add-to-cart response on the attendee selection screen, where attendees
 * are added one request at a time. Each success removes the head of attendeesToAdd, stores the
 * returned reservation id on the schedule item and calls runNextCall. AddToCart is taken off the
 * pending calls only once the list is empty. A success event carrying the cart and cart item ids
 * is then recorded, and the shared flag on FlagHolder is set.
 */
package com.albelix.legend;

import api.ApiRequestData;
import api.ReservationResponse;
import attendee.AttendeeRequestHolder;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;
import network.RequestInfo;

public final class AddToCartSuccessRunnable implements Runnable {
    public final AttendeeRequestHolder holder;
    public final ReservationResponse response;
    public final RequestInfo requestInfo;

    public AddToCartSuccessRunnable(AttendeeRequestHolder holder,
                                    ReservationResponse response,
                                    RequestInfo requestInfo) {
        this.holder = holder;
        this.response = response;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        LegendAttendeeSelectionActivity activity = ((LegendAttendeeSelectionActivity) holder.target);
        // The size check keeps remove(0) from throwing on an empty list. For example, with two
        // attendees queued, the first success leaves one and AddToCart stays pending.
        if (activity.attendeesToAdd.size() > 0)
            activity.attendeesToAdd.remove(0);
        // Each success overwrites the reservation id, so after several attendees the item holds
        // the id from the last response.
        activity.scheduleItem.setReservationId(response.reservationId);
        // Both branches call runNextCall; the only difference is whether AddToCart has been
        // removed from the pending calls before it runs.
        if (activity.attendeesToAdd.size() == 0) {
            activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.AddToCart);
            activity.runNextCall();
        } else
            activity.runNextCall();
        EventRecorder eventRecorder = activity.createAuthEvent((ApiRequestData) requestInfo);
        if (activity.itemType == LegendActivityScheduleDetails.ItemType.CLASS)
            eventRecorder.putHeadAttribute(EventType.LEGEND_ADD_CLASS_TO_CART_SUCCESS.getValue(), "eventType");
        else
            eventRecorder.putHeadAttribute(EventType.LEGEND_ADD_ACTIVITY_TO_CART_SUCCESS.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            LegendAnalytics.addItemDetailsToEvent(activity.scheduleItem, requestInfo, eventRecorder);
        }
        // Unlike the failure path, the event is recorded here but not flushed.
        eventRecorder.putHeadAttribute(activity.cartSummary.id, "cartId");
        eventRecorder.putHeadAttribute(response.cartItemId, "cartItemId");
        eventRecorder.recordEvent();
        FlagHolder.INSTANCE.flagA = true;
    }
}
