package app.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only passes the row view up; it looks up no child views itself.
 */
public final class TextHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    /** The row's text view, as FeedAdapter creates and binds it. */
    public TextView titleView;

    public TextHolder(View itemView) {
        super(itemView);
    }

}
