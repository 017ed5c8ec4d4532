package com.albelix.news;

import com.albelix.bettergll.R;

/** A layout of the news list: its view type id and the menu icon that switches to it. */
public enum LayoutOption {
    LIST_VIEW(0, R.drawable.ic_list_view),
    GRID_VIEW(1, R.drawable.ic_grid_view),
    CARD_VIEW(2, R.drawable.ic_card_view);

    public final int id;
    public final int icon;
    /** The constant's name (= name()), the value stored as the module's layout. */
    public final String name;

    LayoutOption(int id, int icon) {
        this.id = id;
        this.icon = icon;
        this.name = name();
    }

    /** The option with this name (e.g. "GRID_VIEW" or "GRID", any case), or null. */
    public static LayoutOption fromName(String name) {
        if (name == null) {
            return null;
        }
        for (LayoutOption option : values()) {
            if (option.name().equalsIgnoreCase(name) || option.name().equalsIgnoreCase(name + "_VIEW")) {
                return option;
            }
        }
        return null;
    }
}
