package app.location;

import android.view.View;

/** An action row (navigate, call, email, website) of a location's detail list (MultiViewAdapter mode 3). */
public class LocationDetailViewHolder extends LocationCellItem {

    public LocationDetailViewHolder(View view) {
        super(view);
    }
}
