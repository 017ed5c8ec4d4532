package com.albelix.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even 8 dp spacing between the rows (or, in a horizontal list, the cells) of a list. The second
 * constructor argument is the spacing rule object the callers pass (an R8-merged lambda, a
 * SpacingConfig or the list's ResponseHandler, whose body is lost); it is kept but not read.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 8;

    public final int spacing;
    public final Object rule;

    public ListItemDecoration(Context context, Object rule) {
        this.rule = rule;
        this.spacing = Math.round(SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        int before = position == 0 ? 0 : spacing / 2;
        int after = spacing / 2;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
