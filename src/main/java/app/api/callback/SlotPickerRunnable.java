/*
 * Updates the slot picker after a favourite change, with kind choosing the step. Kinds 0 and 1
 * only post a new runnable of kind 2 or 3 onto the UI thread. Kind 2 records a favourite-removed
 * event, and kind 3 or any other kind records a favourite-added event. Both recording branches
 * then flush events and invalidate the options menu.
 */
package app.api.callback;

import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class SlotPickerRunnable implements Runnable {
    public final int kind;
    public final LegendSlotPickerActivity activity;

    public SlotPickerRunnable(LegendSlotPickerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                int companion = LegendSlotPickerActivity.Companion;
                // Posting through runOnUiThread lets kinds 0 and 1 be run from any thread, while
                // the event and menu work happens on the main thread.
                this.activity.runOnUiThread(new SlotPickerRunnable(this.activity, 2));
                break;
            }
            case 1: {
                int companion = LegendSlotPickerActivity.Companion;
                this.activity.runOnUiThread(new SlotPickerRunnable(this.activity, 3));
                break;
            }
            case 2: {
                int companion = LegendSlotPickerActivity.Companion;
                EventRecorder recorder = this.activity.createEvent();
                recorder.putHeadAttribute(EventType.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                recorder.putHeadAttribute(this.activity.scheduleItem.getId(), "sourceId");
                // With no activity on the schedule item, the activityId attribute is still
                // written, as null.
                if (this.activity.scheduleItem.getActivity() != null) {
                    recorder.putHeadAttribute(this.activity.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    recorder.putHeadAttribute(null, "activityId");
                }

                LegendScheduleBaseActivity.addItemDetailsToEvent(this.activity.scheduleItem, null, recorder);
                recorder.recordEvent();
                recorder.flushEvents();
                // invalidateOptionsMenu makes Android rebuild the menu, so it reflects the
                // favourite change.
                this.activity.invalidateOptionsMenu();
                break;
            }
            // Reached for kind 3 and any value other than 0 to 2.
            default: {
                int companion = LegendSlotPickerActivity.Companion;
                EventRecorder recorder = this.activity.createEvent();
                recorder.putHeadAttribute(EventType.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                recorder.putHeadAttribute(this.activity.scheduleItem.getId(), "sourceId");
                if (this.activity.scheduleItem.getActivity() != null) {
                    recorder.putHeadAttribute(this.activity.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    recorder.putHeadAttribute(null, "activityId");
                }

                LegendScheduleBaseActivity.addItemDetailsToEvent(this.activity.scheduleItem, null, recorder);
                recorder.recordEvent();
                recorder.flushEvents();
                this.activity.invalidateOptionsMenu();
            }
        }

    }
}
