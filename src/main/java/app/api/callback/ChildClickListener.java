/*
 * Handles a tap on an expandable list child by opening a detail screen for the tapped item, with
 * kind choosing the host. Kind 0 reads the child from a LegendActivityListActivity adapter and
 * opens the slot picker. Any other kind reads it from an ActivityListFragment adapter and opens
 * the schedule details screen. Items and modules travel as ParcelHelper-wrapped extras under fixed
 * string keys.
 */
package app.api.callback;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import app.activity.ActivityListFragment;
import parcel.ParcelHelper;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final int kind;
    public final Object target;

    public ChildClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        switch (this.kind) {
            case 0:
                LegendActivityListActivity activity = (LegendActivityListActivity) this.target;
                // i is the group position and i2 the child position, in the order
                // OnChildClickListener passes them to getChild.
                LegendScheduleItem legendScheduleItem = (LegendScheduleItem) activity.adapter.getChild(i, i2);
                Intent intent = new Intent(view.getContext(), LegendSlotPickerActivity.class);
                intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, legendScheduleItem));
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, activity.getLegendModule()));
                // Request code 24 identifies this result when it returns to the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 24);
                break;
            default:
                ActivityListFragment activityListFragment = (ActivityListFragment) this.target;
                // The child must be a FenteLorItem, or the cast throws.
                FenteLorItem scheduleItem = (FenteLorItem) activityListFragment.adapter.getChild(i, i2);

                // The details screen is started through the host activity below, so its result
                // with request code 23 reaches that activity's onActivityResult, not the
                // fragment's.
                Intent intentActivity = new Intent(view.getContext(), GSActivityScheduleDetails.class);
                intentActivity.putExtra("FenteLorItem.PARCEL_KEY", ParcelHelper.wrap(FenteLorItem.class, scheduleItem));
                intentActivity.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(com.albelix.module.Module.class, activityListFragment.requireModule()));
                intentActivity.putExtra("GSGlobalInfo.PARCEL_KEY", ParcelHelper.wrap(GSGlobalInfo.class, activityListFragment.globalInfo));
                intentActivity.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
                // This throws NullPointerException when getActivity() returns null.
                activityListFragment.getActivity().startActivityForResult(intentActivity, 23);
                break;
        }
        // Returning true tells the ExpandableListView the click was handled, for both kinds.
        return true;
    }
}
