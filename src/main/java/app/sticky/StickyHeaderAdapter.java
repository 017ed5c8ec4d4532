package app.sticky;

import androidx.recyclerview.widget.RecyclerView;

import p4.y0_2;

/**
 * Supplies header ids, header holders and their binding for StickyHeaderDecoration, by adapter
 * position.
 */
public interface StickyHeaderAdapter {
    int getItemCount();

    long getHeaderId(int position);

    y0_2 createHeaderHolder(RecyclerView parent);

    void bindHeaderHolder(y0_2 holder, int position);
}
