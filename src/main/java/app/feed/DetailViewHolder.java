/*
 * Holds title, subtitle and container views for one list item; the constructor only passes the
 * root view up.
 */
package app.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class DetailViewHolder extends ItemViewHolder {
    public TextView titleView;
    public LinearLayout container;
    public TextView subtitleView;

    public DetailViewHolder(View view) {
        super(view);
    }
}
