/*
 * Click handler for the close button (kind 0) and the done button (kind 1) of
 * MFBookingPopupFragment. Both kinds, and any other value, just dismiss the popup, so kind changes
 * nothing.
 */
package com.albelix.mfClass;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {

    public final MFBookingPopupFragment fragment;

    public final int kind;

    @Override
    public final void onClick(View v) {
        MFBookingPopupFragment popup;
        switch (this.kind) {
            case 0:
                popup = this.fragment;
                popup.dismiss();
                return;
            default:
                popup = this.fragment;
                popup.dismiss();
        }
    }

    public ClickActionListener(MFBookingPopupFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

}
