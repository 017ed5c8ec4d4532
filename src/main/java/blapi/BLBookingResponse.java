package blapi;

import app.booking.BookingResult;

/** Answer of a BL booking (bookingId, suppressDialog), read by the BL details screen. */
public class BLBookingResponse extends BookingResult {
}
