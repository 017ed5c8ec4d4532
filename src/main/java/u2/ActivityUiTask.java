package u2;

import com.albelix.blClass.BLFavouriteList;

import java.util.List;

/**
 * Shows a loaded result on a screen's UI thread; kind 4 (ActionConsumer type 7): the BL favourites
 * list, with its no-favourites message when empty.
 */
public final class ActivityUiTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public ActivityUiTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                BLFavouriteList activity = (BLFavouriteList) target;
                activity.favourites.clear();
                activity.favourites.addAll((List) value);
                activity.adapter.items = activity.favourites;
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyState();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
