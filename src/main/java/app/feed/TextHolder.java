package app.feed;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

/**
 * Only passes the row view up; it looks up no child views itself.
 */
public final class TextHolder extends y0_2 {

    public TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
    }

}
