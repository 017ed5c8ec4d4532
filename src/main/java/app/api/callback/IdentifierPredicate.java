/*
 * Tests each element against one stored identifier, with kind fixing the element type read: kinds
 * 0 and 1 use a schedule item's booking identifier, 2 a conversation's id, and 3 or any other
 * value an attendee's identifier.
 */
package app.api.callback;

import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.personalComm.PCConversation;

import java.util.Objects;
import java.util.function.Predicate;

public final class IdentifierPredicate implements Predicate {

    public final String identifier;
    public final int kind;

    public IdentifierPredicate(String identifier,int i) {
        this.kind = i;
        this.identifier = identifier;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.kind) {
            case 0:
                return Objects.equals(((LegendScheduleItem) o).getBookingIdentifier(), identifier);
            case 1:
                return Objects.equals(((LegendScheduleItem) o).getBookingIdentifier(), identifier);
            case 2:
                return Objects.equals(((PCConversation) o).id,identifier);
            case 3:
                // Here equals is called on the attendee's value, so a null attendee identifier
                // throws NullPointerException rather than returning false.
                return  ((Attendee) o).getIdentifier().equals(this.identifier);
            default:
                return  ((Attendee) o).getIdentifier().equals(this.identifier);
        }
    }
}
