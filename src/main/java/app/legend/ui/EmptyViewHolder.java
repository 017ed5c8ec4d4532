package app.legend.ui;

import android.view.View;

import p4.y0_2;

/**
 * Has no views or state of its own to bind.
 */
public final class EmptyViewHolder extends y0_2 {

    public EmptyViewHolder(View v) {
        super(v);
    }
}
