package com.albelix.myfitapplib.model.gs;

/**
 * The member's booking state of one GS schedule item, as sent in its "bookingStatus" field.
 */
public enum BookingStatus {
    UNKNOWN,
    UNBOOKED,
    BOOKED_WAITLIST,
    BOOKED_UNPAID,
    BOOKED_PAID,
    BOOKED_PAID_USAGE,
    BOOKED_PAID_NON_USAGE;

    /** Maps the server's name (case and separators ignored, e.g. "BookedPaidUsage") to a status; UNKNOWN otherwise. */
    public static BookingStatus fromString(String value) {
        if (value == null) {
            return UNKNOWN;
        }
        String key = value.replace("_", "").replace(" ", "");
        for (BookingStatus status : values()) {
            if (status.name().replace("_", "").equalsIgnoreCase(key)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
