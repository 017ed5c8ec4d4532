/*
 * A RecyclerView scroll listener that fetches the next page of one of three activities. On each
 * downward scroll it checks whether the last row is visible, casts target by kind, and, when that
 * activity is neither loading nor at its end, raises the activity's page counter before calling
 * its static fetchPage. The loading, endReached and page fields are read from the activity, so the
 * listener keeps no paging state of its own.
 */
package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;

/**
 * Paging of the video-library lists: when the last row scrolls into view and no page is loading
 * and the end is not reached, the next page is fetched. Kind 2 completed workouts, 3 favourites,
 * 4 recently viewed.
 */
public final class ScrollObserver extends RecyclerView.OnScrollListener {
    /**
     * The activity to page; its type must match kind, or the cast in onScrolled throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ScrollObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count: upward scrolls, a dy of 0 (as after a layout pass) and
        // non-linear layout managers are ignored.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 items the last index is 19, so a last visible position of 18 returns and 19 goes
        // on. An empty list gives -1 against -1, which also goes on.
        if (layout.findLastVisibleItemPosition() < layout.getItemCount() - 1) {
            return;
        }
        switch (kind) {
            case 2: {
                CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                if (!activity.loading && !activity.endReached) {
                    activity.pageNo++;
                    CompletedWorkoutsActivity.fetchPage(activity);
                }
                break;
            }
            case 3: {
                FavListActivity activity = (FavListActivity) target;
                if (!activity.loading && !activity.endReached) {
                    activity.page++;
                    FavListActivity.fetchPage(activity);
                }
                break;
            }
            // Any kind other than 2 or 3, not only 4, lands here and is cast to
            // RecentlyViewedActivity.
            default: {
                RecentlyViewedActivity activity = (RecentlyViewedActivity) target;
                if (!activity.loading && !activity.endReached) {
                    activity.pageNo++;
                    RecentlyViewedActivity.fetchPage(activity);
                }
                break;
            }
        }
    }
}
