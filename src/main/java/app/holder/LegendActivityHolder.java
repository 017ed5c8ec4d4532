package app.holder;

import android.app.Activity;

import app.api.callback.LegendPaymentCallbacks;
import app.api.callback.ResponseTask;
import app.api.callback.ScheduleDetailsCallback;
import app.task.ApiResultTask;

import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypeListCallback;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Request callback or retry button of a Legend screen, by kind. Kind 0: the attendee screen's create-cart
 * request (CreateCartSuccessRunnable on success, ApiResultTask step 21 on failure). Kind 16: the cart-count request of
 * LegendScheduleBaseActivity (ApiResultTask step 24 on success, 25 on failure), posted to the screen.
 * Retry buttons (target is the task that showed the error): 14 reloads the member profile of the
 * schedule details, 19 the payment cards, 29 the event-type list, 21 the My Bookings list. Kind 23:
 * one contact-group member's bookings request of MyBookingsListViewActivity; a failure counts as an
 * empty answer, so the next member is asked.
 */
public final class LegendActivityHolder implements AsyncCallback, FlashMessageListener {
    // The screen that made the request, or the task that showed the error.
    public final Object target;
    // Same object (the name ApiResultTask reads).
    public final Object activity;
    public final int kind;

    public LegendActivityHolder(Object target, int kind) {
        this.target = target;
        this.activity = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(RequestInfo request, Object result) {
        if (kind == 0) {
            ((Activity) target).runOnUiThread(new com.albelix.legend.CreateCartSuccessRunnable(this, (com.albelix.legend.modal.CartSummary) result, request));
            return;
        }
        if (kind == 23) {
            ((Activity) target).runOnUiThread(new com.albelix.legend.MyBookingsLoadSuccessTask(this, (java.util.ArrayList) result, request));
            return;
        }
        ((Activity) target).runOnUiThread(new ApiResultTask(this, result, request, 24));
    }

    @Override
    public final void onFailure(RequestInfo request, ApiError error) {
        if (kind == 0) {
            ((Activity) target).runOnUiThread(new ApiResultTask(this, error, request, 21));
            return;
        }
        if (kind == 23) {
            ((Activity) target).runOnUiThread(new com.albelix.legend.MyBookingsLoadSuccessTask(this, new java.util.ArrayList(), request));
            return;
        }
        ((Activity) target).runOnUiThread(new ApiResultTask(this, request, error, 25));
    }

    @Override
    public final void onButtonClick(FlashMessage flashMessage) {
        switch (kind) {
            case 14: {
                LegendActivityScheduleDetails details = ((ScheduleDetailsCallback) ((ApiResultTask) target).source).details;
                details.flashMessage.hide(true);
                details.loadProfile();
                return;
            }
            case 21: {
                com.albelix.legend.MyBookingsListViewActivity bookings = ((com.albelix.legend.MyBookingsLoadFailureTask) target).owner.activity;
                bookings.flashMessage.hide(true);
                bookings.retryLoading();
                return;
            }
            case 19: {
                LegendPaymentActivity payment = ((LegendPaymentCallbacks) ((ResponseTask) target).holder).activity;
                payment.flashMessage.hide(true);
                payment.swipeContainer.setRefreshing(true);
                payment.reloadData();
                return;
            }
            default: {
                EventTypeListActivity events = ((EventTypeListCallback) ((ResponseTask) target).holder).activity;
                events.flashMessage.hide(true);
                EventTypeListActivity.loadEventTypes(events);
            }
        }
    }
}
