package app.schedule.ui;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

/**
 * labelView starts null, since the constructor never sets it.
 */
public final class SingleTextViewHolder extends y0_2 {
    public TextView labelView;
    public SingleTextViewHolder(View itemView) {
        super(itemView);
    }
}
