package app.booking;

import app.ralrilix.BookingStatus;

/**
 * Answer of a booking on a details screen: the new booking's id, the booking status (e.g. on the
 * waiting list), the title and message to show, and whether no dialog should be shown.
 */
public class BookingResult {
    public String bookingId;
    public BookingStatus status;
    public String title;
    public String message;
    public boolean suppressDialog;

    public BookingResult() {
    }
}
