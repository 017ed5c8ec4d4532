package com.albelix.views;

/**
 * Button action of an AlertDialogBuilder dialog that only closes the dialog.
 */
public interface DialogListener extends DialogClickListener {
    void dismissDialog();

    @Override
    default void onClick() {
        dismissDialog();
    }
}
