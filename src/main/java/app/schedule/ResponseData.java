package app.schedule;

import java.util.ArrayList;

/**
 * The member's GS bookings as the bookings list shows them: all bookings, and the rows of the two
 * tabs (first = upcoming, second = past; section titles as String rows between booking rows).
 */
public class ResponseData {
    public ArrayList bookings = new ArrayList();
    public ArrayList first = new ArrayList();
    public ArrayList second = new ArrayList();

    public ResponseData() {
    }

    public ResponseData(ArrayList bookings, ArrayList first, ArrayList second) {
        this.bookings = bookings;
        this.first = first;
        this.second = second;
    }
}
