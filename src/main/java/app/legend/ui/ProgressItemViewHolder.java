/*
 * Holds a progress row's text, progress bar, container and image views as public fields. The
 * constructor looks none of them up, so they stay null until the creating code assigns them.
 */
package app.legend.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ProgressBar progressBar;
    public ViewGroup container;
    public ImageView imageView;

    public ProgressItemViewHolder(View view) {
        super(view);
    }
}
