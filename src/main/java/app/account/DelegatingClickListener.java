package app.account;

import android.view.View;

import com.albelix.v2.userProfile.view.DeleteAccountBottomSheet;

/**
 * Mode 0 dismisses the dialog and then forwards the click to its confirm listener. Any other mode
 * only dismisses.
 */
public final class DelegatingClickListener implements View.OnClickListener {

    public final int mode;
    public final DeleteAccountBottomSheet target;

    public DelegatingClickListener(DeleteAccountBottomSheet activity, int i) {
        this.mode = i;
        this.target = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Closes the sheet, then hands the view on to its listener (a recreated sheet has none).
                this.target.onConfirmClick(v);
                return;
            default:
                this.target.dismiss();
                return;
        }
    }
}
