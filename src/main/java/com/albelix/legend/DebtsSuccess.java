package com.albelix.legend;

import app.api.callback.ScheduleDetailsClickListener;
import com.albelix.legend.modal.DebtItem;

import java.util.ArrayList;

/**
 * The member's debts arrived (DebtsCallback, on the UI thread): the details keep them, and a member
 * who owes any is shown them in the debt sheet (ScheduleDetailsClickListener's default kind).
 */
public final class DebtsSuccess implements Runnable {
    public final DebtsCallback callback;
    public final Object result;

    public DebtsSuccess(DebtsCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = callback.activity;
        activity.hideLoading();
        activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.debt);
        activity.viewContainer = (ArrayList<DebtItem>) result;
        activity.refreshUi();
        if (!activity.viewContainer.isEmpty()) {
            new ScheduleDetailsClickListener(activity, -1).onClick(null);
        }
    }
}
