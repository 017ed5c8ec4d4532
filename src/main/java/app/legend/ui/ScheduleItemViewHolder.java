/*
 * Finds a schedule row's title, description and trainer views once and also exposes each of them
 * under a second name. Code that uses either set of names therefore works on the same views. The
 * holder also keeps its FeedAdapter.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import app.feed.FeedAdapter;

import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleItemViewHolder extends RecyclerView.ViewHolder {
    public final FeedAdapter adapter;

    public final TextView titleView;
    public final TextView descView;
    public final TextView trainerView;

    // FeedAdapter (its only user, strike rows) reads the same three views under these names.
    public final TextView nameView;
    public final TextView dateView;
    public final TextView validUntilView;

    public ScheduleItemViewHolder(FeedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.mf_schedule_list_item_title);
        this.descView = (TextView) view.findViewById(R.id.mf_schedule_list_item_desc);
        this.trainerView = (TextView) view.findViewById(R.id.mf_schedule_list_item_trainer);
        // The aliases refer to the very same TextView objects, so text set through either name
        // changes the same view.
        this.nameView = this.titleView;
        this.dateView = this.descView;
        this.validUntilView = this.trainerView;
    }
}
