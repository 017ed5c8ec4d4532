package com.albelix.views;

/**
 * Click handler of one AlertDialogBuilder button.
 */
public interface DialogClickListener {
    void onClick();
}
