/*
 * Maps objects in one of several ways chosen by kind: an offer to its name, an attendee to its
 * guest flag, or a schedule group to a stream of its items. It can also ignore the input and
 * return a fresh identity or hash map, or wrap a list in an unmodifiable view.
 */
package app.api.callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.ScheduleGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                return ((LegendOffer) obj).getName();
            case 1:
                // Kinds 3 and 4 below both stream the group's items.
                return ((Attendee) obj).isGuest;
            case 3:
                return ((ScheduleGroup) obj).items.stream();
            case 4:
                return ((ScheduleGroup) obj).items.stream();
            case 5:
                // Kind 5 ignores its input and returns a new map on each call.
                return new IdentityHashMap();
            case 7:
                // The view reflects later changes to the wrapped list, as
                // Collections.unmodifiableList does.
                return Collections.unmodifiableList((List) obj);
            default:
                // Kinds 2 and 6 and any unlisted value land here. The input must cast to String,
                // but only a new empty HashMap is returned.
                String str = (String) obj;
                return new HashMap();
        }
    }
}
