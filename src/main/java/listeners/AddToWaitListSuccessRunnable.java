package listeners;

import android.widget.CompoundButton;

import app.session.AppSession;

import com.albelix.qrcodescanner.QRCodeScannActivity;

/**
 * The scanner's "always use NFC" switch: stores the choice (isNfcChosenBydefault, read when the
 * scanner opens) and opens the NFC reader when it is switched on.
 */
public final class AddToWaitListSuccessRunnable implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSession.getInstance().getPreferences().edit().putBoolean("isNfcChosenBydefault", isChecked).apply();
        if (isChecked && button.getContext() instanceof QRCodeScannActivity) {
            ((QRCodeScannActivity) button.getContext()).openNfcReader();
        }
    }
}
