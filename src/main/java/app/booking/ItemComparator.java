/*
 * Raw Comparator whose sortOrder picks both the element type and the key: orders 0, 1, 4 and 5
 * compare ActivityScheduleItem names, 2 and 3 compare ListEntry sort keys, and any other value
 * compares LinkedMemberBooking entries. An element of the wrong type throws ClassCastException.
 */
package app.booking;

import androidx.compose.runtime.q2_2;

import com.albelix.gsClass.belroLor.LinkedMemberBooking;
import com.albelix.gsClass.modal.ActivityScheduleItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import app.listing.ListEntry;

public final class ItemComparator implements Comparator {
    public final int sortOrder;

    public ItemComparator(int i) {
        this.sortOrder = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Name comparisons use String.compareTo, so they are case-sensitive: "Zoe" sorts before
        // "adam".
        switch (this.sortOrder) {
            case 0:
                ActivityScheduleItem item = (ActivityScheduleItem) obj;
                ActivityScheduleItem other = (ActivityScheduleItem) obj2;
                return item.getName().compareTo(other.getName());
            case 1:
                ActivityScheduleItem item2 = (ActivityScheduleItem) obj;
                ActivityScheduleItem other2 = (ActivityScheduleItem) obj2;
                return item2.getName().compareTo(other2.getName());
            case 2:
                ListEntry item3 = (ListEntry) obj;
                ListEntry other3 = (ListEntry) obj2;
                // The arguments are swapped here, which gives descending order; case 3 is the
                // ascending form.
                return other3.sortKey.compareTo(item3.sortKey);
            case 3:
                ListEntry item4 = (ListEntry) obj;
                ListEntry other4 = (ListEntry) obj2;
                return item4.sortKey.compareTo(other4.sortKey);
            case 4:
                ActivityScheduleItem item5 = (ActivityScheduleItem) obj;
                ActivityScheduleItem other5 = (ActivityScheduleItem) obj2;
                return item5.getName().compareTo(other5.getName());
            case 5:
                ActivityScheduleItem item6 = (ActivityScheduleItem) obj;
                ActivityScheduleItem other6 = (ActivityScheduleItem) obj2;
                return item6.getName().compareTo(other6.getName());
            default:
                LinkedMemberBooking linkedMemberBooking = (LinkedMemberBooking) obj;
                String string = q2_2.C(linkedMemberBooking.getMemberId(), linkedMemberBooking.getName());
                LinkedMemberBooking linkedMemberBooking2 = (LinkedMemberBooking) obj2;
                // compareValues orders a null key before any non-null key; the right side's key is
                // its member id followed directly by its name.
                return ComparisonsKt.compareValues(string, linkedMemberBooking2.getMemberId() + linkedMemberBooking2.getName());
        }
    }
}
