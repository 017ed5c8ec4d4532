package app.feed;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

public final class HeaderViewHolder extends y0_2 {
    public TextView title;

    /**
     * Holder for a header row. The constructor leaves title unset.
     */
    public HeaderViewHolder(View view) {
        super(view);
    }
}
