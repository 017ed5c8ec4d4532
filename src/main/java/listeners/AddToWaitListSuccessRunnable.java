package listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.session.AppSession;

/**
 * The QR scanner's "always use NFC" switch: stores the choice that opens the NFC reader by default
 * (preference "isNfcChosenBydefault", read when the scanner starts).
 */
public final class AddToWaitListSuccessRunnable implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putBoolean("isNfcChosenBydefault", isChecked);
        editor.apply();
    }
}
