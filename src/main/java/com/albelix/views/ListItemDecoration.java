/*
 * getItemOffsets reserves a gap one divider high under every row except the adapter's last. onDraw
 * paints the grey bar into that gap before the rows themselves are drawn. Both methods skip the
 * last position with the same test.
 */
package com.albelix.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a 1 dp light grey divider below every list row except the last. */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();
    public final int height;

    public ListItemDecoration() {
        // One dp, rounded, but never under one pixel: density 0.4 rounds to 0 and is raised to 1.
        this.height = Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density));
        this.paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter every row gets the gap. With an empty adapter, count - 1 is -1, which
        // also matches a child that has no adapter position (-1).
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The bar spans the width inside the list's left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1) continue;
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
