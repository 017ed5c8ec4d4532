/*
 * Runs one of several follow-up actions on a BaseActivity, chosen by the kind code given at
 * construction. Kind 0 reads a home screen id from the activity's launching intent. When that id
 * is nonzero and ClubManager has no entry for it, kind 0 shows a DialogPlus list dialog whose
 * clicks go to an AlertDialogBuilder bound to that id. Kind 1 refreshes the activity and then
 * reloads RegionResolver, while any other kind only refreshes.
 */
package com.albelix.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;

import app.session.ClubManager;
import app.task.AlertDialogBuilder;
import com.albelix.bettergll.R;

public final class ActivityRunnable implements Runnable
{

    public final BaseActivity host;

    public final int kind;
    // Intent extra holding the home screen id
    private static final String param = "ModelHomeScreen_PARCEL_KEY";

    /**
     * The kind value selects the branch in run(): 0, 1, or anything else.
     */
    public ActivityRunnable(BaseActivity activity, int i) {
        this.kind = i;
        host = activity;
    }



    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.host;
                // A missing extra yields 0, which the next check treats as no id, so no dialog is
                // built.
                int modelHomeScreenIdFromIntent = activity.getIntent().getIntExtra(param, 0);
                // The dialog is offered only for an id that ClubManager cannot find, for example
                // 42 with getById(42) returning null.
                if (modelHomeScreenIdFromIntent != 0 && ClubManager.getById(modelHomeScreenIdFromIntent) == null) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Object) activity, modelHomeScreenIdFromIntent);

                    DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(activity);
                    dialogBuilder.setContentHolder(new ListHolder());
                    dialogBuilder.setGravity(80);
                    dialogBuilder.setFooter(R.layout.add_to_club_list_dialog_footer);
                    dialogBuilder.setOnClickListener(alertDialogBuilder);
                    dialogBuilder.setCancelable(true);
                    DialogPlus dialogPlus = dialogBuilder.create();
                    // Only attach the dialog if it is not already showing
                    if (!dialogPlus.isShowing()) {
                        dialogPlus.show();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                try {
                    ((BaseActivity) this.host).refresh();

                    // The reload runs after refresh() and uses the same host activity.
                    RegionResolver.reload(this.host);

                    break;
                }catch(NullPointerException e){

                }
                break;
            default:
                ((BaseActivity) this.host).refresh();
                break;
        }
    }



}
