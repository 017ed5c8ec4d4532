package app.bookings;

import java.util.ArrayList;

/**
 * Answer of the BL /mybookings request (api.RequestBuilder): the booked or cancelled
 * BLScheduleItems of the filter asked for (ScreenUpdateTask case 2).
 */
public class BookingsResponse {
    public ArrayList items = new ArrayList();

    public BookingsResponse() {
    }
}
