/*
 * Finishes a favourite add or remove on the schedule details screen. Kinds 0 and 1 only post a new
 * instance to the UI thread as kind 2 or 3, so they can be started from any thread. Kinds 2 and 3
 * call onFavouriteChanged. They then fill the screen's event recorder with the event type, source
 * id, activity id and item details, record one event and flush.
 */
package app.api.callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class FavouriteToggler implements Runnable {
    public final int kind;

    public final LegendActivityScheduleDetails details;

    public FavouriteToggler(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void run() {
        // Mapping: 0 leads to 2, which records favourite removed, and 1 leads to 3, which records
        // favourite added. Any value other than 0, 1 or 2 runs the added branch.
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                details.runOnUiThread(new FavouriteToggler(details, 2));
                return;
            case 1:
                int i2 = LegendActivityScheduleDetails.defaultFlag;
                details.runOnUiThread(new FavouriteToggler(details, 3));
                return;
            case 2:
                int i3 = LegendActivityScheduleDetails.defaultFlag;
                details.onFavouriteChanged();
                EventRecorder recorder = details.getEventRecorder();
                recorder.putHeadAttribute(EventType.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                recorder.putHeadAttribute(details.scheduleItem.getId(), "sourceId");
                // When the item has no activity, activityId is still put, as null, so the
                // attribute is set in both cases.
                if (details.scheduleItem.getActivity() != null) {
                    recorder.putHeadAttribute(details.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    recorder.putHeadAttribute(null, "activityId");
                }
                LegendScheduleBaseActivity.addItemDetailsToEvent(details.scheduleItem, null, recorder);
                // Record comes after every attribute and the item details are added, and flush
                // comes after record.
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            default:
                int i4 = LegendActivityScheduleDetails.defaultFlag;
                details.onFavouriteChanged();
                EventRecorder recorder2 = details.getEventRecorder();
                // Same steps as the removed branch; only the event type value differs.
                recorder2.putHeadAttribute(EventType.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                recorder2.putHeadAttribute(details.scheduleItem.getId(), "sourceId");
                if (details.scheduleItem.getActivity() != null) {
                    recorder2.putHeadAttribute(details.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    recorder2.putHeadAttribute(null, "activityId");
                }
                LegendScheduleBaseActivity.addItemDetailsToEvent(details.scheduleItem, null, recorder2);
                recorder2.recordEvent();
                recorder2.flushEvents();
                return;
        }
    }
}
