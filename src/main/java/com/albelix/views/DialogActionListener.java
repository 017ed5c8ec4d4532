package com.albelix.views;

/**
 * AlertDialogBuilder button handler under the name onConfirm (app.dispatch.AccountActions kinds 28/29); a click calls it.
 */
public interface DialogActionListener extends DialogClickListener {
    void onConfirm();

    @Override
    default void onClick() {
        onConfirm();
    }
}
