package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

/**
 * Both views are public and unset here, so the binder must assign them.
 */
public final class PrimaryDetailViewHolder extends y0_2 {
    public TextView primaryView, secondaryView;

    public PrimaryDetailViewHolder(View view) {
        super(view);
    }
}
