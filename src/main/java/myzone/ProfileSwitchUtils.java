package myzone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import app.account.DialogActionClickListener;
import com.albelix.bettergll.R;

/**
 * Opens the MYZONE app for a MY_ZONE module (store page through DialogActionClickListener kind 7).
 */
public final class ProfileSwitchUtils {

    private ProfileSwitchUtils() {
    }

    /** Starts the app when it is installed; otherwise offers its Play Store page. */
    public static void open(Activity activity) {
        Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage("com.myzone.myzoneble");
        if (appIntent != null) {
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(appIntent);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(String.format(activity.getString(R.string.native_app_open_playstore_alert), "MYZONE"))
                .setPositiveButton(R.string.YES, new DialogActionClickListener(7))
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogActionClickListener(1))
                .show();
    }
}
