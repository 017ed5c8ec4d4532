/*
 * Performs one delayed change on a GSActivityScheduleDetails screen, chosen by mode. Mode 0 hides
 * the loyalty wrapper (8 is View.GONE). Any other mode calls the nested scroll view's e method
 * with 130. ToggleCheckListener posts it with mode 1, 700 ms after loyalty is switched on.
 */
package app.fentelor;

import com.albelix.bettergll.R;
import com.albelix.gsClass.GSActivityScheduleDetails;

public final class DelayedUiTask implements Runnable {
    public final int mode;
    public final GSActivityScheduleDetails details;

    public DelayedUiTask(GSActivityScheduleDetails details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                GSActivityScheduleDetails self = details;
                ((android.widget.LinearLayout) self.findViewById(R.id.update_loyalty_wrapper)).setVisibility(8);
                break;
            }
            default: {
                GSActivityScheduleDetails self = details;
                androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) self.findViewById(R.id.nested_view);
                scrollView.e(130);
                break;
            }
        }
    }
}
