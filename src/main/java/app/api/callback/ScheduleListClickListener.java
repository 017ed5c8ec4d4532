/*
 * Handles two controls on the schedule list. Kind 0 toggles between showing all items and only
 * available ones, and any other kind just marks the filter as changed without refiltering.
 */
package app.api.callback;

import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendActivityScheduleList;

public final class ScheduleListClickListener implements View.OnClickListener {

    public final LegendActivityScheduleList list;
    public final int kind;

    public ScheduleListClickListener(LegendActivityScheduleList list, int i) {
        this.kind = i;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The old value picks the label: after switching to available-only the button
                // offers Show all, and after switching back it offers Show available only.
                boolean z = this.list.showAvailableOnly;
                this.list.showAvailableOnly ^= true;
                if (!z) {
                    this.list.toggleButton.setText(R.string.mf_Show_all);
                } else {
                    this.list.toggleButton.setText(R.string.mf_Show_available_only);
                }
                this.list.filterItems();
                return;

            default:
                this.list.filterChanged = true;

        }
    }

}
