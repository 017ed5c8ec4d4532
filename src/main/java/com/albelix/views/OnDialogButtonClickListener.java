package com.albelix.views;

/**
 * AlertDialogBuilder button handler under the name onDialogConfirm; a click calls it.
 */
public interface OnDialogButtonClickListener extends DialogClickListener {
    void onDialogConfirm();

    @Override
    default void onClick() {
        onDialogConfirm();
    }
}
