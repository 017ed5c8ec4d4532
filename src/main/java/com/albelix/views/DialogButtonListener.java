package com.albelix.views;

/**
 * AlertDialogBuilder button handler under the name onButtonClick; a click calls it.
 */
public interface DialogButtonListener extends DialogClickListener {
    void onButtonClick();

    @Override
    default void onClick() {
        onButtonClick();
    }
}
