package app.model;

/** Answer of the Legend add-to-waiting-list request (read with Gson): the waiting-list reservation. */
public class BookingInfo {
    public String reservationId;
}
