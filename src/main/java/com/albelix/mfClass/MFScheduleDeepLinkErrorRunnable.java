/*
 * Handles a failed deep-link request on the schedule detail screen. It hides progress, then either
 * continues the calendar add without a link or shows an error dialog with fixed local text. The
 * detail's pending action is reset afterwards on both paths.
 */
package com.albelix.mfClass;

import network.ApiError;

import com.albelix.bettergll.R;
import com.albelix.views.AlertDialogBuilder;

public final class MFScheduleDeepLinkErrorRunnable implements Runnable {
    public final ApiError error;
    public final ScheduleDetailCallbacks owner;

    public MFScheduleDeepLinkErrorRunnable(ScheduleDetailCallbacks owner, ApiError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        ScheduleDetailCallbacks scheduleDetailCallbacks = this.owner;
        MFActivityScheduleDetail scheduleDetail = scheduleDetailCallbacks.detail;
        scheduleDetail.hideProgress();
        // A calendar add does not need the link, so it goes ahead with null instead of reporting
        // the failure.
        if (scheduleDetail.pendingAction == MFActivityScheduleDetail.ScheduleAction.AddToCalendar) {
            MFActivityScheduleDetail.addToCalendar(scheduleDetail, null);
        } else {
            ApiError apiError = this.error;
            // The API's own title and message are overwritten with local strings. The dialog
            // appears only if both getters then return non-null.
            apiError.setTitle(R.string.create_deep_link_failed_title);
            apiError.setMessage(R.string.create_deep_link_failed_message);
            if (apiError.getTitle() != null && apiError.getMessage() != null) {
                String title = apiError.getTitle();
                String message = apiError.getMessage();
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(scheduleDetail);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setIcon(R.drawable.ic_error_black_18dp);
                alertDialogBuilder.setIconTint(R.color.android_full_badge_red_color);
                alertDialogBuilder.addButton("Ok", R.color.android_book_yes_color, new DialogDismissAction(alertDialogBuilder, 2));
                alertDialogBuilder.show();
            }
        }
        // The reset runs on both branches, so each pending action is consumed by a single result.
        scheduleDetail.pendingAction = MFActivityScheduleDetail.ScheduleAction.None;
    }
}
