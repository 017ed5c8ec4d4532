/*
 * Marks a fixed attendee from one schedule item's booking status, and is used wherever a Consumer
 * is accepted. A BOOKED item sets the attendee's booked flag and a RESERVED item sets its reserved
 * flag. With any kind other than 0, a reserved item that is ticketed also copies its ticket id
 * onto the attendee. Flags are only ever set to true here, never cleared, so applying it to
 * several items leaves the union of their statuses.
 */
package app.api.callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.function.Consumer;

public final class BookingStatusUpdater implements Consumer {
    /**
     * Selects the branch in accept: 0 updates the flags only, and any other value also copies the
     * ticket id.
     */
    public final int kind;

    public final Attendee booking;

    public BookingStatusUpdater(Attendee booking, int kind) {
        this.kind = kind;
        this.booking = booking;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                // The argument must be a LegendScheduleItem, or the cast throws
                // ClassCastException. A status other than BOOKED or RESERVED leaves the attendee
                // unchanged.
                BookingStatus status = ((LegendScheduleItem) obj).bookingStatus;
                if (status == BookingStatus.BOOKED) {
                    booking.isBooked = Boolean.valueOf(true);
                    return;
                } else if (status == BookingStatus.RESERVED) {
                    booking.isReserved = Boolean.valueOf(true);
                    return;
                }
                return;
            default:
                int i2 = LegendActivityScheduleDetails.defaultFlag;
                BookingStatus status2 = ((LegendScheduleItem) obj).bookingStatus;
                if (status2 == BookingStatus.BOOKED) {
                    booking.isBooked = Boolean.valueOf(true);
                    return;
                } else if (status2 == BookingStatus.RESERVED) {
                    booking.isReserved = Boolean.valueOf(true);
                    // The ticket id is copied only for reserved, ticketed items, so a booked item
                    // never changes it.
                    if (((LegendScheduleItem) obj).getIsTicketed()) {
                        booking.setTicketId(((LegendScheduleItem) obj).getTicketId());
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
