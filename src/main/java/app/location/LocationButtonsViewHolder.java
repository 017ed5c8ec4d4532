package app.location;

import android.view.View;

import app.feed.MultiViewAdapter;

/**
 * Row 0 of a location's detail list (MultiViewAdapter mode 3): the location itself, with the
 * adapter whose host is that Location.
 */
public class LocationButtonsViewHolder extends LocationCellItem {
    public final MultiViewAdapter adapter;

    public LocationButtonsViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
