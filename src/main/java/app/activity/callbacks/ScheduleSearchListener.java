/*
 * Connects the search view and pull-to-refresh to the schedule list. Each query change or submit
 * stores the query, marks a reload as pending and reapplies the filter. Refresh reloads the
 * schedules.
 */
package app.activity.callbacks;

import android.text.TextUtils;

import com.albelix.blClass.BLActivityScheduleList;

import androidx.appcompat.widget.SearchView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ScheduleSearchListener implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {
    public final BLActivityScheduleList list;

    public ScheduleSearchListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        this.list.pendingReload = true;
        // An empty or null query is stored as null, which clears the search rather than filtering
        // on an empty string.
        if (TextUtils.isEmpty(query)) {
            this.list.searchQuery = null;
        } else {
            this.list.searchQuery = query;
        }
        BLActivityScheduleList.applyFilter(this.list);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // A submitted query is stored as given, with no empty check.
        this.list.searchQuery = query;
        this.list.pendingReload = true;
        BLActivityScheduleList.applyFilter(this.list);
        this.list.searchView.clearFocus();
        // Returning true tells SearchView the submit was handled here.
        return true;
    }

    @Override
    public final void onRefresh() {
        this.list.loadSchedules();
    }
}
