/*
 * Removes one favourite at a fixed position from an adapter's list in two stages. Kind 0 posts a
 * copy of itself with kind 1 to the UI thread. Kind 1 edits the list, notifies the adapter and
 * asks the owning BLFavouriteList to refresh its empty state.
 */
package app.favourites;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.blClass.BLFavouriteList;

import app.legend.ui.FavouriteContext;

import callbacks.FavouriteState;

public final class FavouriteRemovalTask implements Runnable {
    public final int kind;

    public final FavouriteContext adapter;

    public final int position;

    public FavouriteRemovalTask(FavouriteContext adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // run the removal again on the UI thread
                ThreadUtils.runOnUiThread(new FavouriteRemovalTask(adapter, position, 1));
                return;
            default:
                // A stale position throws from remove before any notify call, and the task then
                // does nothing: with three items, position 3 is such a case. A null listener skips
                // only the empty-state refresh.
                try {
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.items.size());
                    adapter.notifyDataSetChanged();
                    FavouriteState callback = (FavouriteState) adapter.listener;
                    if (callback != null) {
                        BLFavouriteList favouriteList = (BLFavouriteList) callback.target;
                        favouriteList.updateEmptyState();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {
                }
                return;
        }
    }
}
