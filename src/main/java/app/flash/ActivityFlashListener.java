package app.flash;

import app.account.MultiCallbackAdapter;
import app.activity.FragmentHolder;
import app.agreement.ui.ApiResultTask;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Callback of the GS slot and booking screens, by kind: 5 the retry button of the GS bookings list
 * (host is the ApiResultTask 12 that showed the error), 6 the multi-day slot request of a
 * SlotPickerActivity (host; callbacks.ResponseCallbackAdapter, which posts ApiResultTask 15/16).
 */
public class ActivityFlashListener implements FlashMessageListener {
    public final Object host;
    public final int kind;

    public ActivityFlashListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(FlashMessage fl) {
        if (kind == 5) {
            // The bookings list failed: the message goes and the list is asked for again.
            FragmentHolder holder = (FragmentHolder) ((MultiCallbackAdapter) ((ApiResultTask) host).target).target;
            fl.hide(true);
            holder.loadBookings();
        }
    }
}
