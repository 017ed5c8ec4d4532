package com.albelix.info;

import com.albelix.bettergll.R;

/** A layout of the info list: its view type id, the menu icon that switches to it, and its stored name. */
public enum InfoLayout {
    LIST_VIEW(0, R.drawable.ic_list_view),
    GRID_VIEW(1, R.drawable.ic_grid_view),
    CARD_VIEW(2, R.drawable.ic_card_view);

    public final int id;
    public final int icon;
    /** The name stored per module as the chosen layout (the constant's name). */
    public final String name;

    InfoLayout(int id, int icon) {
        this.id = id;
        this.icon = icon;
        this.name = name();
    }

    /** The layout with this name (e.g. "GRID_VIEW" or "GRID", any case), or null. */
    public static InfoLayout fromName(String name) {
        if (name == null) {
            return null;
        }
        for (InfoLayout layout : values()) {
            if (layout.name().equalsIgnoreCase(name) || layout.name().equalsIgnoreCase(name + "_VIEW")) {
                return layout;
            }
        }
        return null;
    }
}
