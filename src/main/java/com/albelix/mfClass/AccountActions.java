package com.albelix.mfClass;

import android.view.View;

import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;

import java.util.ArrayList;

import app.billing.OfferActionConsumer;

/**
 * Buttons of the schedule filter dialog: kind 0 applies the chosen filters, 1 closes the dialog,
 * 2 clears every choice.
 */
public final class AccountActions implements View.OnClickListener {
    public final MFScheduleFilterDialog dialog;
    public final int kind;

    public AccountActions(MFScheduleFilterDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MFScheduleFilterDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                // The list gets the matching items, or an empty list when nothing is chosen,
                // which it treats as a cleared filter.
                dialog.applyFilters();
                ArrayList<MFScheduleItem> items = dialog.filtersApplied
                        ? new ArrayList<MFScheduleItem>(dialog.filteredItems) : new ArrayList<MFScheduleItem>();
                if (dialog.listener != null) {
                    dialog.listener.applyFilterResult(items, (ArrayList<ScheduleGroup>) dialog.groups);
                }
                dialog.dismiss();
                return;
            }
            case 1:
                dialog.dismiss();
                return;
            default:
                // Every choice of every group is unselected (OfferActionConsumer 7), then the
                // chips and the apply button are redrawn from the new state.
                dialog.groups.forEach(new OfferActionConsumer(7));
                dialog.filtersApplied = false;
                dialog.adapter.refresh();
                dialog.applyFilters();
                dialog.updateApplyButton();
        }
    }
}
