/*
 * Caches the views of a section header row (its container, title, view-all label and chip group),
 * looked up once in the constructor, together with the owning SectionAdapter. It sets no listeners
 * and binds no data itself.
 */
package app.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionHeaderHolder extends RecyclerView.ViewHolder {

    public final SectionAdapter adapter;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView viewAllView;
    public final ChipGroup chipGroupView;

    public SectionHeaderHolder(SectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        container = itemView.findViewById(R.id.container);
        chipGroupView = itemView.findViewById(R.id.chipGroup);
        titleView = itemView.findViewById(R.id.title);
        viewAllView = itemView.findViewById(R.id.view_all);
    }

}
