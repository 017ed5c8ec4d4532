package app.ralrilix;

/**
 * Status of a new GS booking as given in the "status" field of a BOOKING_SUCCESS response.
 */
public enum BookingStatus {
    None,
    Booked,
    BookedOnWaitingList;

    /** Returns the status with that exact name, or None for an empty or unknown value. */
    public static BookingStatus fromString(String value) {
        for (BookingStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return None;
    }
}
