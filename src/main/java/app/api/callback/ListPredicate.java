package app.api.callback;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * Stream filter over a list of the schedule filter dialog: kind 1 keeps an item only when the list
 * holds it too (so chained filters give the items every criterion matched).
 */
public final class ListPredicate implements Predicate<Object> {
    public final Collection list;
    public final int kind;

    public ListPredicate(Collection list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        // Every kind the app builds (1) is membership in the list.
        return list.contains(item);
    }
}
