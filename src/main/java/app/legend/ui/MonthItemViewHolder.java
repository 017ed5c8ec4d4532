package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One day cell of the Legend schedule's month strip (MultiViewAdapter mode 1): the weekday and
 * day-of-month label, which the adapter looks up and binds.
 */
public final class MonthItemViewHolder extends RecyclerView.ViewHolder {
    public TextView dateLabel;

    public MonthItemViewHolder(View view) {
        super(view);
    }
}
