/*
 * Supplies StickyHeaderDecoration and its helpers with item count, header id per position, and
 * header view holders.
 */
package app.sticky;

import androidx.recyclerview.widget.RecyclerView;


public interface StickyHeaderAdapter {
    int getItemCount();

    long getHeaderId(int position);

    RecyclerView.ViewHolder createHeaderHolder(RecyclerView parent);

    void bindHeaderHolder(RecyclerView.ViewHolder holder, int position);
}
