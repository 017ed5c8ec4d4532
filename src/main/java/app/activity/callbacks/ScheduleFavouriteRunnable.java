/*
 * Runs favourite updates in two steps. Actions 0 and 1 can run on any thread and post a new
 * instance to the UI thread with action 2 or 3. On the UI thread, action 2 refreshes the favourite
 * state and logs a favourite-removed event. Action 3, or any other value, does the same but logs
 * favourite-added. Each event carries eventType, sourceId, activityId and the item's detail
 * fields.
 */
package app.activity.callbacks;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class ScheduleFavouriteRunnable implements Runnable {
    public final int action;
    public final BLActivityScheduleDetails details;

    public ScheduleFavouriteRunnable(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public final void run() {
        BLActivityScheduleDetails details = this.details;
        switch (this.action) {
            case 0:
                // Reposts itself because refreshFavouriteState and the recorder are only called
                // from cases 2 and 3, which run on the UI thread.
                details.runOnUiThread(new ScheduleFavouriteRunnable(details, 2));
                return;
            case 1:
                details.runOnUiThread(new ScheduleFavouriteRunnable(details, 3));
                return;
            case 2: {
                // The screen state is refreshed before the event is logged, so a logging failure
                // cannot leave the favourite icon stale.
                details.refreshFavouriteState();
                EventRecorder recorder = details.createEventRecorder();
                recorder.putHeadAttribute(EventType.BL_FAVOURITE_REMOVED.getValue(), "eventType");
                recorder.putHeadAttribute(details.scheduleItem.getId(), "sourceId");
                recorder.putHeadAttribute(details.scheduleItem.getActivityId(), "activityId");
                BaseScheduleActivity.addScheduleItemParams(details.scheduleItem, recorder);
                // recordEvent adds the event and flushEvents then sends it, in that order.
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            }
            default: {
                details.refreshFavouriteState();
                EventRecorder recorder = details.createEventRecorder();
                recorder.putHeadAttribute(EventType.BL_FAVOURITE_ADDED.getValue(), "eventType");
                recorder.putHeadAttribute(details.scheduleItem.getId(), "sourceId");
                recorder.putHeadAttribute(details.scheduleItem.getActivityId(), "activityId");
                BaseScheduleActivity.addScheduleItemParams(details.scheduleItem, recorder);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            }
        }
    }
}
