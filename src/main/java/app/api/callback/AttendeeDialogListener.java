/*
 * Handles the two buttons of the guest acknowledgement dialog that the attendee selection screen
 * raises. Kind 0 records acceptance, closes the dialog and continues to checkout. Any other kind
 * closes the dialog, clears the selected attendees and refreshes the selection.
 */
package app.api.callback;

import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

public final class AttendeeDialogListener implements DialogButtonListener {
    public final int kind;
    public final LegendAttendeeSelectionActivity activity;
    public final AlertDialogBuilder dialog;

    public AttendeeDialogListener(LegendAttendeeSelectionActivity legendAttendeeSelectionActivity, AlertDialogBuilder alertDialogBuilder, int kind) {
        this.kind = kind;
        this.activity = legendAttendeeSelectionActivity;
        this.dialog = alertDialogBuilder;
    }

    @Override
    public final void onButtonClick() {
        switch (this.kind) {
            case 0: {
                LegendAttendeeSelectionActivity legendAttendeeSelectionActivity = this.activity;
                // If the activity is finishing or destroyed, the click does nothing at all, not
                // even dismissing the dialog.
                if (!legendAttendeeSelectionActivity.isFinishing() && !legendAttendeeSelectionActivity.isDestroyed()) {
                    // Once this is TRUE, the next checkout tap in OffersClickListener skips this
                    // dialog and goes straight to continueToCheckout.
                    legendAttendeeSelectionActivity.acknowledgementAccepted = Boolean.TRUE;
                    this.dialog.dismiss();
                    legendAttendeeSelectionActivity.continueToCheckout();
                }
                return;
            }
            default: {
                LegendAttendeeSelectionActivity legendAttendeeSelectionActivity2 = this.activity;
                if (!legendAttendeeSelectionActivity2.isFinishing() && !legendAttendeeSelectionActivity2.isDestroyed()) {
                    this.dialog.dismiss();
                    legendAttendeeSelectionActivity2.selectedItems.clear();
                    legendAttendeeSelectionActivity2.refreshSelection();
                }
                return;
            }
        }
    }
}
