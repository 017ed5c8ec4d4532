package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A facility (court, lane, room) a Legend session can be booked on; the details screen's facility
 * picker lists the session's available ones.
 */
@Parcel
public class LegendFacility {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
