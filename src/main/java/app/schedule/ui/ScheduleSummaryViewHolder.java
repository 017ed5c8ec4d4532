package app.schedule.ui;

import android.view.View;
import android.widget.TextView;

import p4.y0_2;

/**
 * The constructor sets no view field, so each starts null.
 */
public final class ScheduleSummaryViewHolder extends y0_2 {

    public TextView titleView;
    public TextView descView;
    public TextView timeView;
    public TextView locationView;
    public TextView trainerView;

    public ScheduleSummaryViewHolder(View itemView) {
        super(itemView);
    }

}
