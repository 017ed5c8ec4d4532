package app.gsclass.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One day cell of the GS class schedule's day strip (MultiViewAdapter's default mode): the weekday
 * and day-of-month label, which the adapter looks up and binds.
 */
public final class FenteLorViewHolder extends RecyclerView.ViewHolder {
    public TextView dateLabel;

    public FenteLorViewHolder(View view) {
        super(view);
    }
}
