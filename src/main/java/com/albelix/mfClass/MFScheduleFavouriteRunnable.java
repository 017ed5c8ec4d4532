/*
 * Runnable that finishes favourite changes on the schedule detail screen, chosen by an integer
 * code. Codes 0 and 1 only repost a new runnable to the UI thread with code 2 or 3, so they can be
 * started from any thread. Code 2 then refreshes the favourite and calendar controls and records a
 * favourite-removed event. Code 3 does the same with a favourite-added event.
 */
package com.albelix.mfClass;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class MFScheduleFavouriteRunnable implements Runnable {
    public final int action;
    public final MFActivityScheduleDetail detail;

    public MFScheduleFavouriteRunnable(MFActivityScheduleDetail detail, int i) {
        this.action = i;
        this.detail = detail;
    }

    @Override
    public final void run() {
        int action = this.action;
        MFActivityScheduleDetail detail = this.detail;
        switch (action) {
            case 0:
                int flag = MFActivityScheduleDetail.DEFAULT_FLAG2;
                // runOnUiThread moves the view refresh and event recording of code 2 onto the main
                // thread.
                detail.runOnUiThread(new MFScheduleFavouriteRunnable(detail, 2));
                return;
            case 1:
                int flag1 = MFActivityScheduleDetail.DEFAULT_FLAG2;
                detail.runOnUiThread(new MFScheduleFavouriteRunnable(detail, 3));
                return;
            case 2:
                int flag2 = MFActivityScheduleDetail.DEFAULT_FLAG2;
                detail.setupFavouriteAndCalendar();
                // The event carries its type, the item's id as sourceId, its activity id and the
                // item parameters. recordEvent comes before flushEvents so the flush includes this
                // event.
                EventRecorder recorder = detail.createEventRecorder();
                recorder.putHeadAttribute(EventType.MF_SCHEDULE_FAVOURITE_REMOVED.getValue(), "eventType");
                recorder.putHeadAttribute(detail.scheduleItem.getId(), "sourceId");
                recorder.putHeadAttribute(detail.scheduleItem.getActivityId(), "activityId");
                detail.putScheduleItemParams(detail.scheduleItem, recorder, detail.fromEventTypeDetail);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            default:
                // The default branch handles code 3 and any other unlisted code, so an unknown
                // code records an added event.
                int flag3 = MFActivityScheduleDetail.DEFAULT_FLAG2;
                detail.setupFavouriteAndCalendar();
                EventRecorder addedRecorder = detail.createEventRecorder();
                addedRecorder.putHeadAttribute(EventType.MF_SCHEDULE_FAVOURITE_ADDED.getValue(), "eventType");
                addedRecorder.putHeadAttribute(detail.scheduleItem.getId(), "sourceId");
                addedRecorder.putHeadAttribute(detail.scheduleItem.getActivityId(), "activityId");
                detail.putScheduleItemParams(detail.scheduleItem, addedRecorder, detail.fromEventTypeDetail);
                addedRecorder.recordEvent();
                addedRecorder.flushEvents();
                return;
        }
    }
}
