package com.albelix.rewards;

/**
 * What the rewards list shows: the rewards as a grid (id 0) or the points history as a list
 * (id 1); the id is the adapter's view type.
 */
public enum ViewMode {
    GRID_VIEW(0),
    LIST_VIEW(1);

    public final int id;

    ViewMode(int id) {
        this.id = id;
    }
}
