/*
 * Turns an item into a number for summing: kind 0 counts each Attendee as one, and any other kind
 * returns the Countable's own count(). An object of the wrong type throws ClassCastException.
 */
package app.legend.ui;

import com.albelix.legend.modal.Attendee;

import java.util.function.ToIntFunction;

import op.Countable;

public final class ItemCounter implements ToIntFunction {
    public final int kind;

    public ItemCounter(int i) {
        this.kind = i;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                Attendee member = (Attendee) obj;
                return 1;
            default:
                int result = ((Countable) obj).count();
                return result;
        }
    }
}
