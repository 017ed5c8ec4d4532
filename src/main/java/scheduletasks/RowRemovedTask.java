package scheduletasks;

import app.schedule.FavouritesAdapter;

import favouritetasks.ItemRemovedTask;

/**
 * The favourite-row removal (ItemRemovedTask) under the name ClickDispatcher kind 14 uses.
 */
public final class RowRemovedTask extends ItemRemovedTask {

    public RowRemovedTask(FavouritesAdapter adapter, int position, int kind) {
        super(adapter, position, kind);
    }
}
