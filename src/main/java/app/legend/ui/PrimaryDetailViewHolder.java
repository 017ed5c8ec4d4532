/*
 * Holds the primary and secondary text views of a detail row. The constructor looks neither up, so
 * they stay null until the creating code assigns them.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PrimaryDetailViewHolder extends RecyclerView.ViewHolder {
    public TextView primaryView, secondaryView;

    public PrimaryDetailViewHolder(View view) {
        super(view);
    }
}
