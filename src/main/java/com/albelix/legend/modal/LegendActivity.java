package com.albelix.legend.modal;

import org.parceler.Parcel;

/** The Legend activity (class type) that a schedule item is an occurrence of. */
@Parcel
public class LegendActivity {
    public String identifier;
    public String name;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
