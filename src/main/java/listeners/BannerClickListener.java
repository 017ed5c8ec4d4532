package listeners;

import android.view.View;

import com.albelix.qrcodescanner.QRCodeScannActivity;

/**
 * Buttons of the QR scanner screen: kind 0 is the NFC scan button, which opens the NFC reader;
 * kind 1 is the info button, which opens the module's more-info link.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final QRCodeScannActivity activity;
    public final int kind;

    public BannerClickListener(QRCodeScannActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.openNfcReader();
        } else if (activity.moreInfoUrl != null) {
            activity.openAppLink(activity.moreInfoUrl);
        }
    }
}
