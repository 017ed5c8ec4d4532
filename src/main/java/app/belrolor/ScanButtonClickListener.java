/*
 * Handles both bottom-sheet buttons and picks the action by kind: 0 starts a scan with no booking,
 * and any other value cancels.
 */
package app.belrolor;

import belrolor.GetSessionRunnable;
import android.content.Context;
import android.view.View;

import com.albelix.qrcodescanner.QRCodeScannActivity;

public final class ScanButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BelroLorBottomSheet sheet;

    public ScanButtonClickListener(BelroLorBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final Context context = v.getContext();
                sheet.startScan(context, null);
                return;
            }
            default: {
                //cancel: clear the pending scan and close the sheet
                sheet.dataManager.clearSelection();
                GetSessionRunnable.scanRequested = false;
                // onDestroyView lowers this flag again after dismiss, but setting it here makes it
                // false before the dismissal completes.
                BelroLorBottomSheet.isSheetShowing = false;
                if (sheet.getActivity() instanceof QRCodeScannActivity) {
                    QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity) sheet.getActivity();
                    qrCodeScannActivity.isScanOpenRequested = false;
                }
                sheet.dismiss();
                return;
            }
        }
    }
}
