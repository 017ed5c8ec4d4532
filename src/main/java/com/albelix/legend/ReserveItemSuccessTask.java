/*
 * Handles a successful reserve-item response on the schedule details screen, and does nothing when
 * the screen is finishing or destroyed. It clears the ReserveItem pending request and builds an
 * event with the success type, the item id when present, the reservation id and item details. It
 * then shows the place-order success dialog, logs and uploads the event, refreshes the view and
 * sets the shared flagA.
 */
package com.albelix.legend;

import com.albelix.bettergll.R;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;

import app.api.callback.ScheduleCallback;
import api.ApiRequestData;
import api.ReserveItemResponse;
import network.RequestInfo;

/**
 * Reserve-item succeeded: record success analytics, show the success dialog and flag that the data
 * needs a refresh.
 */
public final class ReserveItemSuccessTask implements Runnable {
    public final ScheduleCallback owner;
    public final RequestInfo request;
    public final ReserveItemResponse response;

    public ReserveItemSuccessTask(ScheduleCallback owner, RequestInfo request, ReserveItemResponse response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = this.owner.details;
        // The whole body is skipped for a closing activity, so no dialog is shown and the pending
        // request stays recorded.
        if (!details.isFinishing() && !details.isDestroyed()) {
            details.pendingRequests.remove(LegendActivityScheduleDetails.PendingRequest.ReserveItem);

            RequestInfo wrap = this.request;
            EventRecorder recorder = details.createEventRecorder((ApiRequestData) wrap);
            recorder.put(EventType.LEGEND_RESERVE_ITEM_SUCCESS.getValue(), "eventType");
            // sourceId is recorded only when scheduleItem is present.
            if (details.scheduleItem != null) recorder.put(details.scheduleItem.id, "sourceId");
            recorder.put(this.response.reservationId, "reservationId");

            // Item details need both the item and its id. An item with a null id still gets a
            // sourceId entry above but no details.
            if(details.scheduleItem != null && details.scheduleItem.getId() != null) {
                LegendScheduleBaseActivity.addItemDetailsToEvent(details.scheduleItem, wrap, recorder);

            }

            // The dialog is shown before the event is logged and uploaded and before the view
            // refresh.
            details.showSuccessDialog(R.string.legend_place_order_success_title, R.string.legend_place_order_success_message);

            recorder.log();
            recorder.upload();
            details.refreshView();
            // Sets the same shared flag that AddToCartSuccessTask sets after a successful cart
            // add.
            FlagHolder.INSTANCE.flagA = true;
        }
    }
}
