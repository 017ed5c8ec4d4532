/*
 * Pager adapter that gives one SlotListFragment per entry in the activity's slotSchedules and
 * remembers which fragment the pager currently shows. Each new fragment gets the module and
 * schedule item as parcelled arguments and its SlotSchedule set directly, with slots prefilled
 * from pages already loaded.
 */
package app.api.callback;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import parcel.ParcelHelper;

import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.SlotSchedule;
import com.albelix.module.LegendModule;

import java.util.ArrayList;

public final class SlotPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public SlotListFragment currentFragment;
    // The page shown before the last day-strip tap (ItemClickHandler kind 4 sets it).
    public int previousIndex;
    public final LegendSlotPickerActivity activity;

    public SlotPagerAdapter(LegendSlotPickerActivity legendSlotPickerActivity, androidx.fragment.app.FragmentManager fragmentManager) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT rather than resuming only the current
        // fragment.
        super(fragmentManager, 0);
        this.activity = legendSlotPickerActivity;
    }

    @Override
    public final int getCount() {
        // The page count is read from slotSchedules on each call.
        return this.activity.slotSchedules.size();
    }

    // -2: no page keeps its position, so every page is rebuilt on refresh.
    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public final void setPrimaryItem(android.view.ViewGroup viewPager, int i, Object obj) {
        // Keeps currentFragment pointing at the fragment the pager most recently made primary.
        if (this.currentFragment != obj) {
            this.currentFragment = (SlotListFragment) obj;
        }
        super.setPrimaryItem(viewPager, i, obj);
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int i) {
        SlotListFragment slotListFragment = new SlotListFragment();
        Bundle bundle = new Bundle();
        LegendSlotPickerActivity legendSlotPickerActivity = this.activity;
        bundle.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, (LegendModule) legendSlotPickerActivity.getModule()));
        LegendScheduleItem legendScheduleItem = legendSlotPickerActivity.scheduleItem;
        bundle.putParcelable("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, legendScheduleItem));
        slotListFragment.setArguments(bundle);
        ArrayList arrayList = legendSlotPickerActivity.slotSchedules;
        // An index past the end or a null list leaves slotData null on the new fragment; otherwise
        // its slots are filled at once from the schedule's loaded pages.
        if (!(arrayList == null || arrayList.size() <= i)) {
            slotListFragment.slotData = (SlotSchedule) legendSlotPickerActivity.slotSchedules.get(i);
            slotListFragment.flattenSlots();
        }
        return slotListFragment;
    }
}
