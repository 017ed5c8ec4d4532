/*
 * Holds a schedule item's place counts read from JSON, each null when its key is missing or JSON
 * null; the Parceler annotation and empty constructor let it be passed between screens as a
 * parcel.
 */
package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Places of a schedule item: capacity, booked attendees, places left and the waiting list size.
 */
@Parcel
public class MFBookingAvailability {
    public Integer capacity;
    public Integer attendees;
    public Integer available;
    public Integer waitlist;

    public MFBookingAvailability() {
    }

    public MFBookingAvailability(JSONObject json) {
        this.capacity = optInt(json, "capacity");
        this.attendees = optInt(json, "attendees");
        this.available = optInt(json, "available");
        this.waitlist = optInt(json, "waitingList");
    }

    static Integer optInt(JSONObject json, String key) {
        // A present but non-numeric value gives 0 through optInt, not null.
        return json.has(key) && !json.isNull(key) ? Integer.valueOf(json.optInt(key)) : null;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public Integer getAttendees() {
        return attendees;
    }

    public Integer getAvailable() {
        return available;
    }

    public Integer getWaitlist() {
        return waitlist;
    }
}
