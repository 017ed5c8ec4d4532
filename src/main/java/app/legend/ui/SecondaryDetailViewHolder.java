package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

/**
 * Both views start null, so the binder must set them before use.
 */
public final class SecondaryDetailViewHolder extends y0_2 {
    public TextView primaryView, secondaryView;

    public SecondaryDetailViewHolder(View view) {
        super(view);
    }
}
