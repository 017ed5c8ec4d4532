package predicates;

import bradalor.BradaLorListener;
import bradalor.GetSessionRunnable;

import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.function.Predicate;

/**
 * Picks list entries to remove; kind 7 (GetSessionRunnable 9, owner that runnable): the tag group
 * of the tag the filter was opened for (the fragment's selectedTag), which is not offered again.
 */
public final class ItemRemovalPredicate implements Predicate<Object> {
    public final Object owner;
    public final int kind;

    public ItemRemovalPredicate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        String selectedTag = ((BradaLorListener) ((GetSessionRunnable) owner).target).fragment.selectedTag;
        return item instanceof TagGroupSection && selectedTag != null && selectedTag.equals(((TagGroupSection) item).id);
    }
}
