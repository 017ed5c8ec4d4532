/*
 * Reports the outcome of adding a club as an alert on the activity held in the DispatchCallback's
 * target. Kind 0 shows the success title and message, and any other kind shows the error pair.
 * Both alerts have one OK button with a null listener, so tapping it only dismisses the dialog.
 */
package com.albelix.utils;

import android.content.Context;

import com.albelix.bettergll.R;
import com.albelix.info.DispatchCallback;
import app.task.AlertDialogBuilder;
import alert.AlertDialogParams;

public final class ClubResultDialogRunnable implements Runnable
{

    public final DispatchCallback callback;
    public final int kind;

    public ClubResultDialogRunnable(DispatchCallback dispatchCallback, int i) {
        kind = i;
        callback = dispatchCallback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The cast requires callback.target to be a BaseActivity, otherwise a
                // ClassCastException is thrown here.
                Context context = (BaseActivity)callback.target;
                String string1 = context.getString(R.string.add_club_success_title);
                String string2 = context.getString(R.string.add_club_success_message);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                // The title and message are written straight into the builder's params object
                // instead of through setter calls.
                AlertDialogParams alertController = (AlertDialogParams) alertDialogBuilder.params;
                alertController.title = string1;
                alertController.message = string2;
                alertDialogBuilder.setPositiveButton(R.string.ok, null);
                alertDialogBuilder.create().show();
                return;
            // Every kind other than 0, including negative values, shows the error alert.
            default:
                Context context2 = (BaseActivity)callback.target;
                String string3 = context2.getString(R.string.add_club_error_title);
                String string4 = context2.getString(R.string.add_club_error_message);
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(context2);
                AlertDialogParams alertController2 = (AlertDialogParams) alertDialogBuilder2.params;
                alertController2.title = string3;
                alertController2.message = string4;
                alertDialogBuilder2.setPositiveButton(R.string.ok, null);
                alertDialogBuilder2.create().show();
                return;
        }
    }

}
