/*
 * Sets a toggle button's checked state from a favourite lookup: checked when a FavouriteItem was
 * found, unchecked when it is null. All three kinds do the same thing.
 */
package app.api.callback;

import android.widget.ToggleButton;

import app.favourite.FavouriteItem;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.mfClass.MFActivityScheduleDetail;

public final class ToggleCheckUpdater implements Runnable {
    public final int kind;
    public final ToggleButton button;

    /**
     * Captured when the runnable is built, so the button shows the lookup result from that moment,
     * not from when run() executes.
     */
    public final FavouriteItem value;

    public ToggleCheckUpdater(ToggleButton button, FavouriteItem favouriteItem, int kind) {
        this.kind = kind;
        this.button = button;
        this.value = favouriteItem;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                button.setChecked(value != null);
                return;
            case 1:
                int i2 = MFActivityScheduleDetail.DEFAULT_FLAG2;
                button.setChecked(value != null);
                return;
            default:
                int i3 = BLActivityScheduleDetails.defaultFlag;
                button.setChecked(value != null);
                return;
        }
    }
}
