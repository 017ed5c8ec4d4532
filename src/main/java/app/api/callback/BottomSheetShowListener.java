/*
 * Runs when a bottom-sheet dialog appears and forces its sheet fully open. It looks up the sheet's
 * FrameLayout through the Material library's design_bottom_sheet id. It then takes the
 * BottomSheetBehavior attached to that frame and sets state 3, which is
 * BottomSheetBehavior.STATE_EXPANDED, so the sheet does not stop at its collapsed peek height.
 * Every kind value, including ones outside 0 to 5, takes this same path.
 */
package app.api.callback;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.bettergll.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Set by the creator, but every branch of onShow does the same thing, so the value does not
     * change behaviour.
     */
    public final int kind;

    public BottomSheetShowListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The dialog is cast to BottomSheetDialog, so attaching this listener to any other dialog
        // type throws ClassCastException when it shows.
        switch (this.kind) {
            case 0:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
                return;
            case 1:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
                return;
            case 2:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
                return;
            case 3:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
                return;
            case 4:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
                return;
            case 5:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
                return;
            default:
                ((BottomSheetBehavior) BottomSheetBehavior.from(
                        (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)))
                        .setState(3);
        }
    }
}
