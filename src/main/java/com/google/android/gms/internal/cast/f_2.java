package com.google.android.gms.internal.cast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's paged-list helper (kept under the name its callers use): the span the loading row takes,
 * the full width of a grid or 1 for any other layout manager.
 */
public final class f_2 {
    public final int d;

    public f_2(RecyclerView.LayoutManager layoutManager) {
        this.d = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }
}
