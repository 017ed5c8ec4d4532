/*
 * Turns a swipe-to-refresh gesture into a reload of one list screen. The constructor stores the
 * screen and a kind code, and onRefresh casts the stored screen by that code and restarts its
 * loading.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;

/**
 * Pull-to-refresh of the video-library lists, reloading from the first page as their first load
 * does: kind 12 completed workouts, 13 favourites, 14 filter results, 15 live streams.
 */
public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public RefreshCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        // Kind 15 and any other unknown kind fall to the default branch and cast target to
        // LiveStreamViewAllActivity, so a target of the wrong class throws ClassCastException.
        switch (kind) {
            case 12: {
                CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                // The counter goes back to 1 and endReached is set before fetchPage is called, so
                // the fetch starts from that state.
                activity.pageNo = 1;
                activity.endReached = true;
                CompletedWorkoutsActivity.fetchPage(activity);
                break;
            }
            case 13: {
                FavListActivity activity = (FavListActivity) target;
                activity.page = 1;
                activity.endReached = true;
                FavListActivity.fetchPage(activity);
                break;
            }
            case 14:
                // The filter screen gets its reload by resubmitting the filter, with no paging
                // fields reset here.
                FilterSearchResultsActivity.submitFilter((FilterSearchResultsActivity) target);
                break;
            default:
                ((LiveStreamViewAllActivity) target).loadStreams();
                break;
        }
    }
}
