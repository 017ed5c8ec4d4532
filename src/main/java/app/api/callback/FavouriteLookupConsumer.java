package app.api.callback;

import app.activity.callbacks.ScheduleFavouriteRunnable;
import app.favourite.FavouriteItem;
import app.favourite.FavouriteRepository;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFScheduleFavouriteRunnable;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;

import java.util.function.Consumer;

/**
 * The stored favourite looked up when a favourite button is tapped: a saved one is removed,
 * otherwise the item is saved with the filters that reopen its schedule (meta2, as ClickHandler
 * 13/18 read it), and the screen's favourite runnable then refreshes it and records the event.
 * Kind 5: the MF class detail, whose favourite is the item's class type (id, type 2;
 * MFScheduleFavouriteRunnable 0 removed / 1 added). Kind 11: the BL class detail, keyed by the
 * activity (id, type 1; ScheduleFavouriteRunnable 0 / 1).
 */
public final class FavouriteLookupConsumer implements Consumer<FavouriteItem> {
    public final int kind;
    public final Object detail;
    public final String id;

    public FavouriteLookupConsumer(int kind, MFActivityScheduleDetail detail, String id) {
        this.kind = kind;
        this.detail = detail;
        this.id = id;
    }

    public FavouriteLookupConsumer(int kind, BLActivityScheduleDetails detail, String id) {
        this.kind = kind;
        this.detail = detail;
        this.id = id;
    }

    @Override
    public void accept(FavouriteItem item) {
        if (kind == 11) {
            BLActivityScheduleDetails details = (BLActivityScheduleDetails) detail;
            if (item != null) {
                FavouriteRepository.deleteByIdAndTypeAsync(id, 1).thenRun(new ScheduleFavouriteRunnable(details, 0));
                return;
            }
            BLScheduleItem scheduleItem = details.scheduleItem;
            String siteName = scheduleItem.getSite() != null ? scheduleItem.getSite().getName() : null;
            FavouriteItem favourite = new FavouriteItem(id, 1, scheduleItem.getTitle(), siteName,
                    favouriteFilters(details.getModule()), null, null);
            FavouriteRepository.saveAsync(favourite).thenRun(new ScheduleFavouriteRunnable(details, 1));
            return;
        }
        MFActivityScheduleDetail mfDetail = (MFActivityScheduleDetail) detail;
        if (item != null) {
            FavouriteRepository.deleteByIdAndTypeAsync(id, 2).thenRun(new MFScheduleFavouriteRunnable(mfDetail, 0));
            return;
        }
        MFScheduleItem scheduleItem = mfDetail.scheduleItem;
        FavouriteItem favourite = new FavouriteItem(id, 2, scheduleItem.getType().name,
                scheduleItem.getLocationToDisplay(), favouriteFilters(mfDetail.getModule()), null, "Class");
        FavouriteRepository.saveAsync(favourite).thenRun(new MFScheduleFavouriteRunnable(mfDetail, 1));
    }

    /** The module's favourite filters, else its filters; null without a module. */
    private static String favouriteFilters(Module module) {
        if (module == null) {
            return null;
        }
        String filters = module.getFavouriteFilters();
        return filters != null && !filters.isEmpty() ? filters : module.getFilters();
    }
}
