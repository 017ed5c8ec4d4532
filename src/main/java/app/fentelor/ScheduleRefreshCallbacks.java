/*
 * Hooks on a GSActivityScheduleList: c() ends a search by clearing searchActive and searchQuery.
 * onItemClick only switches the swipe-refresh indicator on; the index picks nothing.
 */
package app.fentelor;

import android.view.View;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.utils.ItemClickListener;

import p.o2_2;

public final class ScheduleRefreshCallbacks implements ItemClickListener, o2_2 {
    public final GSActivityScheduleList list;

    public ScheduleRefreshCallbacks(GSActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void c() {
        GSActivityScheduleList self = list;
        self.searchActive = false;
        self.searchQuery = null;
    }

    @Override
    public void onItemClick(int index, View view) {
        GSActivityScheduleList self = list;
        self.swipeRefreshLayout.setRefreshing(true);
        String.valueOf(index);
    }
}
