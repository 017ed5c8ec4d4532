package app.legend.ui;

import android.app.Activity;

/**
 * Runs after a favourite row was deleted from FavouriteStore (ClickHandler2 kind 20): on the
 * screen's UI thread it takes the row out of the adapter's list and updates the list view.
 * Kind 0 is that removal (the store runs this on its database thread).
 */
public final class FavouriteRemoveRunnable implements Runnable {
    public final FavouriteContext adapter;
    public final int position;
    public final int kind;

    public FavouriteRemoveRunnable(FavouriteContext adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object host = adapter.host;
        if (host instanceof Activity && kind == 0) {
            ((Activity) host).runOnUiThread(new FavouriteRemoveRunnable(adapter, position, 1));
            return;
        }
        if (adapter.favourites != null && position >= 0 && position < adapter.favourites.size()) {
            adapter.favourites.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.favourites.size() - position);
        }
    }
}
