package app.location;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedAdapter;
import com.albelix.bettergll.R;
import com.albelix.locationFinder.Location;

/**
 * A location row: in the saved-locations list (title, description, container, trash button, set
 * by SelectableListAdapter) or in the location finder results (name, address, distance).
 */
public class LocationViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public LinearLayout container;
    public ImageButton trashButton;

    public Location location;
    public TextView nameView;
    public TextView addressView;
    public TextView distanceView;

    public LocationViewHolder(View view) {
        super(view);
    }

    /** A finder result row (location_list_cell). */
    public LocationViewHolder(FeedAdapter adapter, View view) {
        super(view);
        this.nameView = view.findViewById(R.id.name);
        this.addressView = view.findViewById(R.id.address);
        this.distanceView = view.findViewById(R.id.distance);
    }
}
