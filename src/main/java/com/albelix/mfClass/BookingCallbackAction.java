/*
 * Flash-message button handler that reloads the bookings list of the activity reached through
 * callbacks.target, which must be a BookingsListCallbacks or the cast throws. Kind 0 shows the
 * swipe-refresh spinner, reloads, then hides the message. Any other kind hides the message first,
 * then reloads, and drops any exception.
 */
package com.albelix.mfClass;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class BookingCallbackAction implements FlashMessageListener {

    public final ActionRunnable callbacks;

    public final int kind;

    @Override
    public final void onButtonClick(FlashMessage message) {
        BookingsListCallbacks listCallbacks;
        switch (this.kind) {
            case 0:
                listCallbacks = (BookingsListCallbacks)this.callbacks.target;
                listCallbacks.activity.swipeRefreshLayout.setRefreshing(true);
                listCallbacks.activity.loadBookings(false);
                listCallbacks.activity.flashMessage.hide(true);
                return;
            default:
                listCallbacks = (BookingsListCallbacks)this.callbacks.target;

                // Exceptions from hiding or reloading are swallowed here, whereas kind 0 lets them
                // propagate.
                try {
                    MFBookingsListViewActivity listActivity = listCallbacks.activity;
                    listActivity.flashMessage.hide(false);
                    listCallbacks.activity.loadBookings(false);
                } catch (Exception e) {
                }
        }
    }

    public BookingCallbackAction(ActionRunnable callbacks, int kind) {
        super();
        this.kind = kind;
        this.callbacks = callbacks;
    }
}
