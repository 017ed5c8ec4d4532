package app.activity.callbacks;

import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles flash message clicks and reloads for a {@link BLMyBookingsViewActivity}.
 */
public final class BookingsViewCallback implements SwipeRefreshLayout.OnRefreshListener, FlashMessageListener {

    public final BLMyBookingsViewActivity activity;

    /**
     * Instantiates this object.
     *
     * @param activity the associated instance of {@link BLMyBookingsViewActivity}.
     */
    public BookingsViewCallback(BLMyBookingsViewActivity activity) {
        this.activity = activity;
    }

    /////////////////////
    // PUBLIC INTERFACE
    //

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        try {
            activity.openLogin();
        } catch (Exception ignored) {
        }
        activity.flashMessage.hide(true);
    }

    @Override
    public void onRefresh() {
        activity.loadBookings(false);
    }
}
