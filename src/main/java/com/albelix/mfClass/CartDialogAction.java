/*
 * Dialog button handler for the cart screen: every kind reloads the cart with fetchCart(true) and
 * dismisses the dialog. Kind 0 dismisses before fetching and kind 1 fetches before dismissing. Any
 * other kind also calls handleNextAction on the activity after the dismiss.
 */
package com.albelix.mfClass;

import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogClickListener;

public final class CartDialogAction implements DialogClickListener {
    public final AlertDialogBuilder dialog;
    public final MFCartListActivity cartActivity;

    public final int kind;

    @Override
    public final void onClick() {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                MFCartListActivity reloadActivity = this.cartActivity;
                Boolean reload = true;
                reloadActivity.fetchCart(reload);
                return;
            case 1:
                MFCartListActivity refreshActivity = this.cartActivity;
                Boolean refresh = true;
                refreshActivity.fetchCart(refresh);
                this.dialog.dismiss();
                return;
            default:
                Boolean fetch = true;
                MFCartListActivity activity = this.cartActivity;
                activity.fetchCart(fetch);
                this.dialog.dismiss();
                // Runs last, after the cart fetch has started and the dialog is gone.
                activity.handleNextAction();
        }
    }

    public CartDialogAction(MFCartListActivity cartActivity, AlertDialogBuilder dialog, int kind) {
        super();
        this.kind = kind;
        this.cartActivity = cartActivity;
        this.dialog = dialog;
    }
}
