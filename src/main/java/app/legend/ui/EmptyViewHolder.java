/*
 * Holds a row view that has no fields of its own to bind.
 */
package app.legend.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View v) {
        super(v);
    }
}
