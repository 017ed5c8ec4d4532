package app.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    /** The row's text view, as FeedAdapter creates and binds it. */
    public TextView titleView;

    /**
     * Holder for a footer row. The constructor leaves title unset.
     */
    public FooterViewHolder(View view) {
        super(view);
    }
}
