package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A group of Legend schedule items (a site or an activity type); canShow is the drawer filter's
 * on/off state.
 */
@Parcel
public class LegendActivitySection {
    public String id;
    public String name;
    public String timeZone;
    public boolean canShow = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
