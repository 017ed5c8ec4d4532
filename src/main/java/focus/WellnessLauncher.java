package focus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import app.api.callback.DialogClickListener;
import com.albelix.bettergll.R;

/**
 * Opens the mywellness app for a MY_WELLNESS module (store page through DialogClickListener kind 26).
 */
public final class WellnessLauncher {

    private WellnessLauncher() {
    }

    /** Starts the app when it is installed; otherwise offers its Play Store page. */
    public static void open(Activity activity) {
        Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage("com.technogym.mywellness");
        if (appIntent != null) {
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(appIntent);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(String.format(activity.getString(R.string.native_app_open_playstore_alert), "mywellness"))
                .setPositiveButton(R.string.YES, new DialogClickListener(26))
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogClickListener(21))
                .show();
    }
}
