package app.location;

import com.albelix.locationFinder.Location;

/**
 * One action row of a location's detail list (navigate, call, email, website): its action and
 * label; selected is the location it acts on.
 */
public class LocationItem {
    public CellAction action;
    public String title;
    public Location selected;

    public LocationItem(CellAction action, String title, Location selected) {
        this.action = action;
        this.title = title;
        this.selected = selected;
    }
}
