/*
 * Holder for a row showing one label, whose TextView field is left null for other code to set.
 */
package app.schedule.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;
    public SingleTextViewHolder(View itemView) {
        super(itemView);
    }
}
