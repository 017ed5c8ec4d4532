package app.activity.callbacks;

import android.text.TextUtils;

import com.albelix.blClass.BLActivityScheduleList;

import p.p2_2;

import z4.j_2;

/**
 * Query changes and submissions both set pendingReload before the search is applied.
 */
public final class ScheduleSearchListener implements j_2, p2_2 {
    public final BLActivityScheduleList list;

    public ScheduleSearchListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public final void b(String query) {
        this.list.pendingReload = true;
        // Null and empty text both clear the search to null.
        if (TextUtils.isEmpty(query)) {
            this.list.searchQuery = null;
        } else {
            this.list.searchQuery = query;
        }
        BLActivityScheduleList.applySearchQuery(this.list);
    }

    @Override
    public final void j(String query) {
        // A submitted query is stored as given, even when empty.
        this.list.searchQuery = query;
        this.list.pendingReload = true;
        BLActivityScheduleList.applySearchQuery(this.list);
        this.list.searchView.clearFocus();
    }

    @Override
    public final void t() {
        this.list.loadSchedules();
    }
}
