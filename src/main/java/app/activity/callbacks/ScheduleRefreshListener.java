/*
 * Resets the list's search state when the search view closes, and reloads schedules when the flash
 * message's button is pressed.
 */
package app.activity.callbacks;

import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.appcompat.widget.SearchView;

public final class ScheduleRefreshListener implements SearchView.OnCloseListener, FlashMessageListener {
    public final BLActivityScheduleList list;

    public ScheduleRefreshListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public final boolean onClose() {
        this.list.pendingReload = false;
        this.list.searchQuery = null;
        this.list.invalidateOptionsMenu();
        // Returning false leaves SearchView's default close behaviour in place.
        return false;
    }

    @Override
    public final void onButtonClick(FlashMessage flashMessage) {
        // The refresh spinner is shown before the reload starts, and the message is hidden after
        // it has been requested.
        this.list.swipeRefreshLayout.setRefreshing(true);
        this.list.loadSchedules();
        this.list.flashMessage.hide(true);
    }
}
