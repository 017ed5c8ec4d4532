package app.model;

/** Answer of the Legend booking-cancel request (read with Gson); only its arrival is used. */
public class FacilityBookingUpdateCount {
}
