package com.albelix.legend;

import android.content.DialogInterface;

/**
 * "Share" button of the booking dialog: creates the session's deep link, then shares it
 * (ApiResultTask 26 with tag "share").
 */
public final class ShareButtonListener implements DialogInterface.OnClickListener {
    public final LegendScheduleBaseActivity activity;

    public ShareButtonListener(LegendScheduleBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fetchSessionDetails("share", LegendActivityScheduleDetails.DEEP_LINK_PATH);
    }
}
