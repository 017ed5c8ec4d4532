package app.feed;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

public final class FooterViewHolder extends y0_2 {
    public TextView title;

    /**
     * Holder for a footer row. The constructor leaves title unset.
     */
    public FooterViewHolder(View view) {
        super(view);
    }
}
