package com.albelix.eventTypeList;

import com.albelix.bettergll.R;

/**
 * A layout of the event type list: its adapter view type id, the menu icon that switches to it,
 * and the name its choice is stored under.
 */
public enum LayoutType {
    LIST_VIEW(0, R.drawable.ic_list_view),
    GRID_VIEW(1, R.drawable.ic_grid_view),
    CARD_VIEW(2, R.drawable.ic_card_view);

    public final int id;
    public final int icon;
    /** Same as name(); the stored layout preference is compared with toString(). */
    public final String name;

    LayoutType(int id, int icon) {
        this.id = id;
        this.icon = icon;
        this.name = name();
    }

    /** The layout with this name (e.g. "GRID_VIEW" or "GRID", any case), or null. */
    public static LayoutType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (LayoutType type : values()) {
            if (type.name().equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name + "_VIEW")) {
                return type;
            }
        }
        return null;
    }
}
