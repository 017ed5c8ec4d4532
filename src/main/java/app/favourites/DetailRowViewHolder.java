package app.favourites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import p4.y0_2;

/**
 * The constructor sets none of the view fields, so they stay null until assigned from outside.
 */
public class DetailRowViewHolder extends y0_2 {
    public LinearLayout detailLayout;
    public ImageButton actionButton;
    public TextView titleView, subtitleView;

    public DetailRowViewHolder(View itemView) {
        super(itemView);
    }
}
