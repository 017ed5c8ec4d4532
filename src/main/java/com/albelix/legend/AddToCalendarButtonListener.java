package com.albelix.legend;

import android.content.DialogInterface;

/**
 * "Add to calendar" button of the booking dialog: creates the session's deep link, then opens the
 * calendar with it (ApiResultTask 26 with tag "add_to_calendar").
 */
public final class AddToCalendarButtonListener implements DialogInterface.OnClickListener {
    public final LegendScheduleBaseActivity activity;

    public AddToCalendarButtonListener(LegendScheduleBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fetchSessionDetails("add_to_calendar", LegendActivityScheduleDetails.DEEP_LINK_PATH);
    }
}
