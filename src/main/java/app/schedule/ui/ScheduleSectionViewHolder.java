/*
 * Plain holder for a schedule section header. Its container, title, subtitle and favourite button
 * fields are left null by the constructor for other code to assign.
 */
package app.schedule.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleSectionViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public TextView titleView;
    public TextView subtitleView;
    public ImageButton favouriteButton;

    public ScheduleSectionViewHolder(View itemView) {
        super(itemView);
    }

}
