package favouritetasks;

import android.os.Handler;
import android.os.Looper;

import app.schedule.FavouritesAdapter;

/**
 * Runs after a favourite was deleted from the store: on the main thread the row at position leaves
 * the favourites list (kind 0).
 */
public class ItemRemovedTask implements Runnable {
    public final FavouritesAdapter adapter;
    public final int position;
    public final int kind;

    public ItemRemovedTask(FavouritesAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.items.size());
            }
        });
    }
}
