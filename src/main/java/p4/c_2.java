package p4;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import app.signature.SignatureUtils;
import app.sticky.StickyHeaderAdapter;

/**
 * Header view cache of the sticky list headers (app/sticky, a copy of sticky-headers-recyclerview's
 * HeaderViewCache, which is not served by Maven Central); R8 left it under this name and its
 * callers (StickyHeaderDecoration, RecyclerBinding) use it so. o(parent, position) returns the
 * header view of the position's group, created, bound, measured and laid out once per header id.
 */
public final class c_2 {
    public final StickyHeaderAdapter adapter;
    public final SignatureUtils orientationProvider;
    public final LongSparseArray<View> headerViews = new LongSparseArray<>();

    public c_2(StickyHeaderAdapter adapter, SignatureUtils orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    public final View o(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View header = headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.createHeaderHolder(parent);
            adapter.bindHeaderHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;
            // A vertical list gives the header the list's width; a horizontal one its height.
            if (SignatureUtils.getLinearOrientation(parent) == 1) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(headerId, header);
        }
        return header;
    }

    /** Drops the cached headers, e.g. after the adapter's data changed. */
    public final void invalidate() {
        headerViews.clear();
    }
}
