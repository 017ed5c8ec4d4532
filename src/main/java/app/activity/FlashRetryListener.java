package app.activity;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.search.CloseListener;

import lombok.AllArgsConstructor;

/**
 * Listener for the Flash Message to retry loading the activity list; closing clears the pending flag.
 */
@AllArgsConstructor
public final class FlashRetryListener implements CloseListener, FlashMessageListener {
    /**
     * Shared reference to the fragment whose pendingRefresh flag and reload steps this listener
     * drives.
     */
    public final ActivityListFragment fragment;

    /**
     * Clears the fragment's pendingRefresh flag, which rebuildGroups passes on to the adapter.
     */
    @Override
    public void resetPending() {
        fragment.pendingRefresh = false;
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
