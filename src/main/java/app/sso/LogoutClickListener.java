/*
 * Handles a click on the logout preference by asking for confirmation in a dialog. Confirming
 * hands off to an ActionClickListener with action 12 on the Preferences screen; cancelling hands
 * off to a DialogActionClickListener.
 */
package app.sso;

import android.app.AlertDialog;
import android.preference.Preference;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.Preferences;

import app.account.DialogActionClickListener;
import app.billing.ActionClickListener;

public final class LogoutClickListener implements Preference.OnPreferenceClickListener {
    public final Preferences preferences;

    public LogoutClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The dialog cannot be cancelled, so back or an outside tap cannot dismiss it and the user
        // must press one of the two buttons.
        new AlertDialog.Builder(this.preferences)
                .setTitle(R.string.GS_BOOKING_LOGOUT_MSG_TITLE)
                .setMessage(R.string.GS_BOOKING_LOGOUT_MSG_MSG)
                .setCancelable(false).setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new ActionClickListener(this.preferences, 12))
                .setNegativeButton(R.string.Cancel, new DialogActionClickListener(1))
                .create().show();
        // Returning true marks the click as handled.
        return true;
    }

}
