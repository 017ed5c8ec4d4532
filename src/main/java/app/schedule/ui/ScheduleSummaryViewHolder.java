/*
 * Plain holder for a compact schedule row. Its title, description, time, location and trainer
 * fields start null and are set outside the constructor.
 */
package app.schedule.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleSummaryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descView;
    public TextView timeView;
    public TextView locationView;
    public TextView trainerView;

    public ScheduleSummaryViewHolder(View itemView) {
        super(itemView);
    }

}
