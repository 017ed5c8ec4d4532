package listeners;

import android.view.View;

import com.albelix.qrcodescanner.QRCodeScannActivity;

/**
 * Buttons of the scanner's NFC panel: kind 0 (scan button) opens the NFC reader, kind 1 (more
 * info) opens the module's more-info link.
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
        switch (kind) {
            case 0:
                activity.openNfcReader();
                break;
            default:
                if (activity.moreInfoUrl != null) {
                    activity.openLink(activity.moreInfoUrl);
                }
                break;
        }
    }
}
