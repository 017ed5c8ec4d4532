/*
 * Dialog click handler that dismisses its AlertDialogBuilder. Kinds 0 and 1 and every other value
 * take this same action, so kind only tells instances apart.
 */
package com.albelix.mfClass;

import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogClickListener;

public final class DialogDismissAction implements DialogClickListener {

    public final AlertDialogBuilder dialog;

    public final int kind;

    @Override
    public final void onClick() {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
        }
    }

    public DialogDismissAction(AlertDialogBuilder dialog, int kind) {
        super();
        this.kind = kind;
        this.dialog = dialog;
    }

}
