package app.text.measure;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.QueryState;
import app.api.callback.SearchQueryListener;
import app.signature.SignatureUtils;
import app.sticky.StickyHeaderAdapter;
import app.util.DeviceIdentity;
import com.albelix.legend.LegendActivityScheduleList;
import listing.LoadingFooterAdapter;
import p4.c_2;

/**
 * Two list helpers R8 merged into one class. Built with (adapter, headerProvider, orientation,
 * dimensions) it places sticky headers (which positions start a header group, whether a child sits
 * under the sticky header, where a header is drawn). Built empty it is the schedule list's
 * endless-scroll binding: the loading footer and loading the next page near the list's end.
 */
public final class RecyclerBinding {
    /** Rows left before the end at which the next page is requested. */
    private static final int LOAD_THRESHOLD = 5;

    public final StickyHeaderAdapter headerAdapter;
    public final c_2 headerProvider;
    public final SignatureUtils orientationProvider;
    public final DeviceIdentity dimensions;
    private final Rect tempRect1 = new Rect();
    private final Rect tempRect2 = new Rect();

    public Object recyclerView;
    public Object scrollObserver;
    public Object sessionsObserver;
    public Object queryListener;
    public Object adapter;
    public Object spanLookup;

    public RecyclerBinding(StickyHeaderAdapter headerAdapter, c_2 headerProvider, SignatureUtils orientationProvider, DeviceIdentity dimensions) {
        this.headerAdapter = headerAdapter;
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
        this.dimensions = dimensions;
    }

    public RecyclerBinding() {
        this(null, null, null, null);
    }

    // ----- sticky headers

    /** Whether the item at position shows a header: the first item, or one whose header id differs from its neighbour's. */
    public boolean startsHeaderGroup(int position, boolean reverseLayout) {
        if (outOfBounds(position)) {
            return false;
        }
        long headerId = headerAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        int previous = position + (reverseLayout ? 1 : -1);
        long previousId = outOfBounds(previous) ? -1 : headerAdapter.getHeaderId(previous);
        int first = reverseLayout ? headerAdapter.getItemCount() - 1 : 0;
        return position == first || headerId != previousId;
    }

    public boolean prepareHeader(int position, boolean reverseLayout) {
        return startsHeaderGroup(position, reverseLayout);
    }

    /** Whether the child has scrolled to (or past) the start edge, so its header is the sticky one. */
    public boolean isStickyView(View child, int orientation, int position) {
        DeviceIdentity.readMargins(child, tempRect1);
        int offset = orientation == 1 ? child.getTop() : child.getLeft();
        int margin = orientation == 1 ? tempRect1.top : tempRect1.left;
        return offset <= margin && headerAdapter.getHeaderId(position) >= 0;
    }

    public boolean isStickyHeader(View child, int orientation, int position) {
        return isStickyView(child, orientation, position);
    }

    /**
     * The header's bounds: above (or left of) its first item; the sticky header is pinned to the
     * list's start and pushed out by the next group's header.
     */
    public void computeHeaderBounds(Rect bounds, RecyclerView parent, View header, View firstView, boolean sticky) {
        int orientation = SignatureUtils.getLinearOrientation(parent);
        DeviceIdentity.readMargins(header, tempRect1);
        if (orientation == 1) {
            int top = firstView.getTop() - header.getHeight() - tempRect1.bottom;
            if (sticky) {
                top = Math.max(parent.getPaddingTop() + tempRect1.top, top);
            }
            bounds.set(parent.getPaddingLeft() + tempRect1.left, top, parent.getPaddingLeft() + tempRect1.left + header.getWidth(), top + header.getHeight());
        } else {
            int left = firstView.getLeft() - header.getWidth() - tempRect1.right;
            if (sticky) {
                left = Math.max(parent.getPaddingLeft() + tempRect1.left, left);
            }
            bounds.set(left, parent.getPaddingTop() + tempRect1.top, left + header.getWidth(), parent.getPaddingTop() + tempRect1.top + header.getHeight());
        }
        if (sticky) {
            pushByNextHeader(bounds, parent, header, orientation);
        }
    }

    public void computeHeaderRect(Rect bounds, RecyclerView parent, View header, View firstView, boolean sticky) {
        computeHeaderBounds(bounds, parent, header, firstView, sticky);
    }

    private void pushByNextHeader(Rect bounds, RecyclerView parent, View header, int orientation) {
        boolean reverse = SignatureUtils.isLinearReverseLayout(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == -1 || !startsHeaderGroup(position, reverse)) {
                continue;
            }
            View nextHeader = headerProvider.o(parent, position);
            DeviceIdentity.readMargins(nextHeader, tempRect2);
            if (orientation == 1) {
                int nextTop = child.getTop() - nextHeader.getHeight() - tempRect2.bottom - tempRect2.top;
                if (nextTop > bounds.top && nextTop < bounds.bottom + tempRect1.bottom) {
                    bounds.offset(0, nextTop - bounds.bottom - tempRect1.bottom);
                    return;
                }
            } else {
                int nextLeft = child.getLeft() - nextHeader.getWidth() - tempRect2.right - tempRect2.left;
                if (nextLeft > bounds.left && nextLeft < bounds.right + tempRect1.right) {
                    bounds.offset(nextLeft - bounds.right - tempRect1.right, 0);
                    return;
                }
            }
        }
    }

    private boolean outOfBounds(int position) {
        return position < 0 || position >= headerAdapter.getItemCount();
    }

    // ----- endless scroll

    /** Checks the list's end once after binding. */
    public void bind() {
        checkEndOffset();
    }

    /** Shows or hides the loading footer row. */
    public void setLoading(boolean loading) {
        ((LoadingFooterAdapter) adapter).setLoadingVisible(loading);
    }

    /** The wrapped list changed: check the end again (the list may now be short). */
    public static void refreshState(RecyclerBinding binding) {
        binding.checkEndOffset();
    }

    /** Requests the next page when the last rows are in view, no page is in flight and more exist. */
    public void checkEndOffset() {
        RecyclerView view = (RecyclerView) recyclerView;
        LegendActivityScheduleList list = ((SearchQueryListener) queryListener).list;
        int visible = view.getChildCount();
        int total = view.getLayoutManager().getItemCount();
        int first = view.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition() : 0;
        if (total - visible > first + LOAD_THRESHOLD && total != 0) {
            return;
        }
        QueryState state = list.getOrCreatePageState(list.pageKey);
        // hasMore is the page's in-flight guard (LegendActivityScheduleList.setLoading).
        if (!state.hasMore && list.countItems(list.pageKey) < state.count) {
            list.loadSessions(list.getNextPageNumber());
        }
    }
}
