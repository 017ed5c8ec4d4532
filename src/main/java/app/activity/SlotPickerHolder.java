package app.activity;

import com.albelix.gsActivity.SingleDaySlotPickerActivity;

/**
 * The GS single-day slot picker a slot request callback reports to (ApiResultTask 13/14,
 * MultiCallbackAdapter's login button).
 */
public class SlotPickerHolder {
    public final SingleDaySlotPickerActivity activity;

    public SlotPickerHolder(SingleDaySlotPickerActivity activity) {
        this.activity = activity;
    }
}
