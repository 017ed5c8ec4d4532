/*
 * Holds one row's layout, action button and two text views; the constructor assigns none of them,
 * so they must be set after construction.
 */
package app.favourites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class DetailRowViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout detailLayout;
    public ImageButton actionButton;
    public TextView titleView, subtitleView;

    public DetailRowViewHolder(View itemView) {
        super(itemView);
    }
}
