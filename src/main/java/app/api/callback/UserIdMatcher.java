/*
 * Passes schedule items whose user id equals the given attendee's; both kinds run the same test.
 */
package app.api.callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.function.Predicate;

public final class UserIdMatcher implements Predicate {
    public final int kind;

    public final Attendee booking;

    public UserIdMatcher(Attendee booking, int kind) {
        this.kind = kind;
        this.booking = booking;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                // The attendee's user id must be non-null or equals throws NullPointerException. A
                // null item user id just fails the match.
                return booking.getUserId().equals(((LegendScheduleItem) obj).getUserId());
            default:
                int i2 = LegendActivityScheduleDetails.defaultFlag;
                return booking.getUserId().equals(((LegendScheduleItem) obj).getUserId());
        }
    }
}
