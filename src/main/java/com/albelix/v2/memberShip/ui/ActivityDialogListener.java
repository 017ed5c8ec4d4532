/*
 * Dismisses the dialog on any button press and, only when built with mode 3, then finishes the
 * given activity.
 */
package com.albelix.v2.memberShip.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** Button listener of an activity's blocking dialog; mode 3 closes the activity. */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityDialogListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Every other mode only dismisses; which button was pressed does not matter.
        if (mode == 3) {
            activity.finish();
        }
    }
}
