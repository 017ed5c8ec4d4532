/*
 * Removes one entry from a favourites list in two steps of the same Runnable. Mode 0 only re-posts
 * a copy with mode 1 to the UI thread. Mode 1 removes the item at the stored position, calls the
 * owner's update methods with that position and the new list size, then informs the favourites
 * activity through the listener's target.
 */
package app.schedule.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;

import app.legend.ui.FavouriteContext;

public final class DeferredItemRemoval implements Runnable {

    public final int mode;
    public final FavouriteContext owner;
    public final int position;

    public DeferredItemRemoval(FavouriteContext owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        int mode = this.mode;
        int position = this.position;
        FavouriteContext owner = this.owner;
        switch (mode) {
            case 0:
                // Re-post on the UI thread to perform the actual removal.
                ThreadUtils.runOnUiThread(new DeferredItemRemoval(owner, position, 1));
                break;
            default:
                try {
                    // An out-of-range position or a null along the way throws. Those exceptions
                    // are caught and ignored, so a stale removal simply stops where it failed.
                    owner.items.remove(position);
                    owner.j(position);
                    owner.h(position, owner.items.size());
                    owner.c.d();
                    CallbackDispatcher listener = (CallbackDispatcher) owner.listener;
                    if (listener != null) {
                        MFActivityScheduleFavouriteList activity = (MFActivityScheduleFavouriteList) listener.target;
                        activity.onFavouriteRemoved();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {}
                break;
        }
    }

}
