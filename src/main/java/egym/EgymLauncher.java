package egym;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import app.account.DialogActionClickListener;
import com.albelix.bettergll.R;

/**
 * Opens the eGym app for an EGYM module (store page through DialogActionClickListener kind 4).
 */
public final class EgymLauncher {

    private EgymLauncher() {
    }

    /** Starts the app when it is installed; otherwise offers its Play Store page. */
    public static void open(Activity activity) {
        Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage("de.egym.mobile.android");
        if (appIntent != null) {
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(appIntent);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(String.format(activity.getString(R.string.native_app_open_playstore_alert), "eGym"))
                .setPositiveButton(R.string.YES, new DialogActionClickListener(4))
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogActionClickListener(1))
                .show();
    }
}
