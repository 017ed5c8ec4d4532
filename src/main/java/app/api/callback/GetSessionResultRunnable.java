package app.api.callback;

import app.favourite.FavouriteItem;
import app.favourite.FavouriteRepository;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.function.Consumer;

/**
 * The favourite looked up for a Legend session (ScheduleDetailsClickListener 4, id = session id,
 * type 1); kind 1 toggles it: a stored favourite is removed, else the session is saved (name = the
 * activity, meta1 = the site). The details screen then redraws on its UI thread (onFavouriteChanged).
 */
public final class GetSessionResultRunnable implements Consumer<FavouriteItem> {
    public final int kind;
    public final LegendActivityScheduleDetails details;
    public final String id;

    public GetSessionResultRunnable(int kind, LegendActivityScheduleDetails details, String id) {
        this.kind = kind;
        this.details = details;
        this.id = id;
    }

    @Override
    public void accept(FavouriteItem item) {
        Runnable changed = () -> details.runOnUiThread(details::onFavouriteChanged);
        if (item != null) {
            FavouriteRepository.deleteByIdAndTypeAsync(id, 1).thenRun(changed);
            return;
        }
        LegendScheduleItem scheduleItem = details.scheduleItem;
        String name = scheduleItem != null && scheduleItem.getActivity() != null ? scheduleItem.getActivity().getName() : null;
        String site = scheduleItem != null && scheduleItem.getSite() != null ? scheduleItem.getSite().getName() : null;
        FavouriteRepository.saveAsync(new FavouriteItem(id, 1, name, site, null, null, null)).thenRun(changed);
    }
}
