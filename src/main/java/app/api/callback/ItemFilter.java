/*
 * Tests different kinds of objects with one Predicate class: attendees, schedule items, offers,
 * schedule filters and home tiles. The kind picks the test. Each branch casts its argument to the
 * type that branch expects, so passing the wrong type for a kind throws ClassCastException.
 * Several kinds share the same test.
 */
package app.api.callback;

import com.albelix.home.HomeTile;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleFilter;

import java.util.function.Predicate;

public final class ItemFilter implements Predicate {
    /**
     * Kinds 0 to 18 are listed except 15; kind 15 and any value above 18 fall through to the home
     * tile test.
     */
    public final int kind;

    public ItemFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                // Kind 3 is the complement of this test.
                return ((Attendee) obj).isBooked;
            case 1:
                int i2 = LegendActivityScheduleDetails.defaultFlag;
                return ((Attendee) obj).isReserved;
            case 2:
                int i3 = LegendActivityScheduleDetails.defaultFlag;
                // Kinds 2, 5, 13 and 14 all pass guest items by reading the isGuest field.
                return ((LegendScheduleItem) obj).isGuest;
            case 3:
                int i4 = LegendActivityScheduleDetails.defaultFlag;
                return !((Attendee) obj).isBooked;
            case 4:
                int i5 = LegendActivityScheduleDetails.defaultFlag;
                // Kind 4 is the complement of kinds 2 and 5.
                return !((LegendScheduleItem) obj).isGuest;
            case 5:
                int i6 = LegendActivityScheduleDetails.defaultFlag;
                return ((LegendScheduleItem) obj).isGuest;
            case 6:
                // Unlike kind 4, this reads guest status through the isGuest() getter, not the
                // field.
                return !((LegendScheduleItem) obj).isGuest();
            case 7:
                int i7 = LegendAttendeeSelectionActivity.defaultFlag;
                // Kinds 7, 9 and 10 treat a null update-member-price flag as false, so only an
                // explicit true passes.
                return ((LegendOffer) obj).getUpdateMemberPrice() != null && ((LegendOffer) obj).getUpdateMemberPrice().booleanValue();
            case 8:
                int i8 = LegendAttendeeSelectionActivity.defaultFlag;
                // Passes every offer that is not a header.
                return !((LegendOffer) obj).getIsHeader();
            case 9:
                int i9 = LegendAttendeeSelectionActivity.defaultFlag;
                return ((LegendOffer) obj).getUpdateMemberPrice() != null && ((LegendOffer) obj).getUpdateMemberPrice().booleanValue();
            case 10:
                int i10 = LegendAttendeeSelectionActivity.defaultFlag;
                return ((LegendOffer) obj).getUpdateMemberPrice() != null && ((LegendOffer) obj).getUpdateMemberPrice().booleanValue();
            case 11:
                int i11 = MyBookingsListViewActivity.defaultFlag;
                // Kinds 11 and 12 pass an item only when both isGuest and isContactMember are
                // false.
                return !((LegendScheduleItem) obj).isGuest && !((LegendScheduleItem) obj).isContactMember;
            case 12:
                int i12 = MyBookingsListViewActivity.defaultFlag;
                return !((LegendScheduleItem) obj).isGuest && !((LegendScheduleItem) obj).isContactMember;
            case 13:
                LegendScheduleItem legendScheduleItem = (LegendScheduleItem) obj;
                return legendScheduleItem.isGuest;
            case 14:
                LegendScheduleItem legendScheduleItem2 = (LegendScheduleItem) obj;
                return legendScheduleItem2.isGuest;
            case 16:
                MFScheduleFilter mFScheduleFilter = (MFScheduleFilter) obj;
                // Kind 16 on schedule filters and kind 18 on attendees both pass only selected
                // entries.
                return mFScheduleFilter.isSelected();
            case 17:
                Attendee attendee = (Attendee) obj;
                // Kind 17 tests attendees, not schedule items, for guest status.
                return attendee.isGuest;
            case 18:
                Attendee attendee2 = (Attendee) obj;
                return attendee2.isSelected();
            default:
                // Passes home tiles whose type is 2; this is reached by kind 15 and by any kind
                // above 18.
                return ((HomeTile) obj).type == 2;
        }
    }
}
