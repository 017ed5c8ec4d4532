package gsactivity;

import android.app.Activity;
import android.content.Intent;

import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.modal.FenteLorItem;

import org.parceler.Parcels;

/**
 * The multi-day slot picker's tap on a slot: the slot (with the picker's bookable item) becomes
 * the schedule item's slot, which goes back to the details screen (request 5) as the result.
 */
public final class SlotSelectedListener implements GSMulitDaySlotPickerView.OnSlotSelectedListener {

    public final SlotPickerActivity activity;

    public SlotSelectedListener(SlotPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlotSelected(GSSlot slot) {
        if (slot.bookableItem == null) {
            slot.bookableItem = activity.bookableItem;
        }
        activity.scheduleItem.setSlot(slot);
        Intent data = new Intent();
        data.putExtra("FenteLorItem.PARCEL_KEY", Parcels.wrap(FenteLorItem.class, activity.scheduleItem));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
