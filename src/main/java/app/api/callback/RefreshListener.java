package app.api.callback;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.LegendActivityScheduleList;

/**
 * Pull-to-refresh and search-close listener of the Legend schedule list: a refresh drops the
 * cached pages of the shown day and loads them again; closing the search shows every item again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener {
    public final LegendActivityScheduleList list;

    public RefreshListener(LegendActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onRefresh() {
        list.flashMessage.hide(true);
        QueryState state = list.getPageState(list.pageKey);
        if (state != null) {
            if (state.params != null) {
                state.params.clear();
            }
            state.page = 0;
            state.loading = false;
            state.hasMore = false;
            state.count = 0;
        }
        list.loadSessions(list.getNextPageNumber());
    }

    @Override
    public boolean onClose() {
        list.searchQuery = null;
        list.filterItems();
        return false;
    }
}
