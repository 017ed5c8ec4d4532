package navigation;

import app.lists.ItemClickDispatcher;

/**
 * The filter drawer's row click (app.lists.ItemClickDispatcher) under the name the Legend activity
 * list uses.
 */
public final class DrawerItemClickListener extends ItemClickDispatcher {

    public DrawerItemClickListener(Object target, int kind) {
        super(target, kind);
    }
}
