/*
 * Feeds search text into the schedule list. Each change or submit stores the query, marks the
 * filter as changed and refilters.
 */
package app.api.callback;

import android.text.TextUtils;

import app.search.ListActionsListener;
import com.albelix.legend.LegendActivityScheduleList;

public final class SearchQueryListener implements ListActionsListener {
    public final LegendActivityScheduleList list;

    public SearchQueryListener(LegendActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onQueryChanged(String query) {
        list.filterChanged = true;
        // Empty or null text is stored as a null query. onQuerySubmitted stores the text as given,
        // empty or not, and also takes focus off the search view.
        if (TextUtils.isEmpty(query)) {
            list.searchQuery = null;
        } else {
            list.searchQuery = query;
        }
        list.filterItems();
    }

    @Override
    public void onQuerySubmitted(String query) {
        list.searchQuery = query;
        list.filterChanged = true;
        list.filterItems();
        list.searchView.clearFocus();
    }

}
