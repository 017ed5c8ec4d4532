/*
 * Shares one click listener among the buttons of the details screen, using the action code to pick
 * the handler: 0 cancel, 1 share, 2 add to calendar, 3 favourite lookup, and any other value the
 * main action button. Each direct handler is passed a null view.
 */
package app.activity.callbacks;

import android.view.View;

import app.api.callback.FavouriteLookupConsumer;
import app.favourite.FavouriteRepository;

import com.albelix.blClass.BLActivityScheduleDetails;

public final class ScheduleClickListener implements View.OnClickListener {
    public final int action;
    public final BLActivityScheduleDetails details;

    public ScheduleClickListener(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.details.didClickOnCancelButton(null);
                return;
            case 1:
                this.details.didClickOnShareButton(null);
                return;
            case 2:
                this.details.didClickOnAddToCalender(null);
                return;
            case 3:
                BLActivityScheduleDetails details = this.details;
                // The activity id is read at click time, so the lookup uses whichever schedule
                // item the screen holds at that moment.
                String activityId = details.scheduleItem.getActivityId();
                // The favourite is looked up asynchronously with type 1. The result reaches
                // FavouriteLookupConsumer together with the activity id.
                FavouriteRepository.getByIdAndTypeAsync(activityId, 1).thenAccept(new FavouriteLookupConsumer(11, details, activityId));
                return;
            default:
                this.details.didClickOnMainActionButton(null);
                return;
        }
    }
}
