/*
 * Holds the views of one chip-group section row: a container, the ChipGroup, a title and a
 * view-all label. They are found once in the constructor so SectionAdapter code can fill them
 * directly.
 */
package app.schedule.ui;

import app.feed.SectionAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipGroupViewHolder extends RecyclerView.ViewHolder {

    public final SectionAdapter adapter;
    public final LinearLayout container;
    public final ChipGroup chipGroup;
    public final TextView titleView;
    public final TextView viewAllView;

    /**
     * A layout lacking one of these ids leaves the matching field null.
     */
    public ChipGroupViewHolder(SectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.container = itemView.findViewById(R.id.container);
        this.chipGroup = itemView.findViewById(R.id.chipGroup);
        this.titleView = itemView.findViewById(R.id.title);
        this.viewAllView = itemView.findViewById(R.id.view_all);
    }

}
