package com.albelix.mfClass.model;

/** The member's booking state on an MF schedule item (the answer's "userStatus"). */
public enum BookingStatus {
    NONE("none"),
    BOOKED("booked"),
    WAITLISTED("waitlisted");

    private final String value;

    BookingStatus(String value) {
        this.value = value;
    }

    /** The API value, as the analytics events send it ("userStatus"). */
    public String getToString() {
        return value;
    }

    /** The state of an API value; a missing or unknown value is NONE. */
    public static BookingStatus fromString(String value) {
        for (BookingStatus status : values()) {
            if (status.value.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return NONE;
    }
}
