package app.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.locationFinder.Location;

/**
 * A row of a location's detail list: row 0 shows the location, the others one action each
 * (cellInfo, read by the row click).
 */
public class LocationCellItem extends RecyclerView.ViewHolder {
    /** The clickable row. */
    public final View cellView;
    /** The action row bound last. */
    public LocationItem cellInfo;

    public LocationCellItem(View view) {
        super(view);
        this.cellView = view;
    }

    public void bindLocation(Location location) {
        TextView title = cellView.findViewById(R.id.title);
        if (title != null && location != null) {
            title.setText(location.getName());
        }
    }

    public void bindItem(LocationItem item) {
        this.cellInfo = item;
        TextView title = cellView.findViewById(R.id.title);
        if (title != null) {
            title.setText(item.title);
        }
    }
}
