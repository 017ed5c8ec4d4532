package app.activity;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.appcompat.widget.SearchView;

/**
 * Listener for the Flash Message to retry loading the activity list; closing clears the pending flag.
 */
public final class FlashRetryListener implements SearchView.OnCloseListener, FlashMessageListener {
    /**
     * Shared reference to the fragment whose pendingRefresh flag and reload steps this listener
     * drives.
     */
    public final ActivityListFragment fragment;

    public FlashRetryListener(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the fragment's pendingRefresh flag, which rebuildGroups passes on to the adapter.
     * Returns false, so the search view still clears and closes itself.
     */
    @Override
    public boolean onClose() {
        fragment.pendingRefresh = false;
        return false;
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        ActivityListFragment tomb = fragment;
        tomb.flashMessage.hide(true);
        tomb.swipeRefresh.setRefreshing(true);
        // Sends nothing while the fragment's loading flag is still set.
        tomb.loadActivities();
    }
}
