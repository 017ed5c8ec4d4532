/*
 * Handles dialog buttons for the schedule details screen, which it reaches through owner.owner.
 * owner.owner must be a ScheduleCallback, or each click throws ClassCastException. Actions 0 and 2
 * trigger the AFTER_SUCCESSFULL_BOOKING event on that screen, and action 1 or any other value
 * opens sharing.
 */
package app.activity.callbacks;

import android.content.DialogInterface;

import app.fentelor.ResponseRunnable;

import com.albelix.utils.BaseActivity;

public final class BookingDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ResponseRunnable owner;

    public BookingDialogListener(ResponseRunnable responseRunnable, int action) {
        this.action = action;
        this.owner = responseRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                BaseActivity activity = ((ScheduleCallback) this.owner.owner).details;
                activity.triggerEvent(activity, "AFTER_SUCCESSFULL_BOOKING");
                return;
            }
            // The share handler is passed a null view, because the dialog has no button view of
            // its own to give it.
            case 1:
                ((ScheduleCallback) this.owner.owner).details.didClickOnShareButton(null);
                return;
            case 2: {
                BaseActivity activity = ((ScheduleCallback) this.owner.owner).details;
                activity.triggerEvent(activity, "AFTER_SUCCESSFULL_BOOKING");
                return;
            }
            default:
                ((ScheduleCallback) this.owner.owner).details.didClickOnShareButton(null);
                return;
        }
    }
}
