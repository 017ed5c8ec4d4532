/*
 * Draws sticky section headers over a RecyclerView list. Method c writes an offset into outRect
 * for items whose position prepareHeader accepts, using the header view's height or width plus its
 * margins. Method e walks the visible children and fetches the header view for each child that
 * needs one. It has the controller compute that header's rectangle into a per-position cache, then
 * draws the header translated to that spot. The drawing is clipped to the list padding when the
 * layout manager's x() returns true.
 */
package app.schedule.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.render.StickyLayoutHelper;
import app.sticky.StickyHeaderAdapter;
import app.signature.SignatureUtils;
import app.text.measure.RecyclerBinding;
import app.util.DeviceIdentity;

import p4.c_2;
import p4.h0_2;
import p4.v0_2;

public final class StickyHeaderDecoration extends h0_2 {

    /**
     * Cache of header rectangles keyed by adapter position. An entry is created the first time its
     * position is drawn and reused afterwards; nothing here ever removes one.
     */
    public final SparseArray headerRects = new SparseArray<>();
    public final StickyHeaderAdapter sectionAdapter;
    public final c_2 headerProvider;
    public final SignatureUtils orientationHelper;
    public final StickyLayoutHelper layoutHelper;
    public final RecyclerBinding stickyController;

    /**
     * Every helper receives the same orientationHelper instance, and the header provider and
     * controller both receive this same adapter.
     */
    public StickyHeaderDecoration(StickyHeaderAdapter itemListener) {
        SignatureUtils orientationHelper = new SignatureUtils(6);
        DeviceIdentity dimensionHelper = new DeviceIdentity(1);
        StickyLayoutHelper layoutHelper = new StickyLayoutHelper(orientationHelper, 1);
        c_2 headerProvider = new c_2(itemListener, orientationHelper);
        RecyclerBinding stickyController = new RecyclerBinding(itemListener, headerProvider, orientationHelper, dimensionHelper);
        new Rect();
        this.sectionAdapter = itemListener;
        this.headerProvider = headerProvider;
        this.orientationHelper = orientationHelper;
        this.layoutHelper = layoutHelper;
        this.stickyController = stickyController;
    }

    @Override
    public final void c(Rect outRect, View view, RecyclerView parent, v0_2 state) {
        super.c(outRect, view, parent, state);
        // A view whose position lookup yields -1 gets no extra offset.
        int position = RecyclerView.J(view);
        if (position == -1) {
            return;
        }
        // Only positions for which prepareHeader returns true get space; the reverse-layout flag
        // is passed along with the position.
        if (this.stickyController.prepareHeader(position, SignatureUtils.isLinearReverseLayout(parent))) {
            View headerView = this.headerProvider.o(parent, position);
            Rect headerMargins = new Rect();
            DeviceIdentity.readMargins(headerView, headerMargins);
            // When getLinearOrientation returns 1, the header height plus its top and bottom
            // margins go into top; otherwise its width plus left and right margins go into left.
            // Example: a 48 px header with an 8 px top and a 4 px bottom margin gives a top offset
            // of 60.
            if (SignatureUtils.getLinearOrientation(parent) == 1) {
                outRect.top = headerView.getHeight() + headerMargins.top + headerMargins.bottom;
            } else {
                outRect.left = headerView.getWidth() + headerMargins.left + headerMargins.right;
            }
        }
    }

    @Override
    public final void e(Canvas canvas, RecyclerView recyclerView) {
        View childAt;
        int childCount = recyclerView.getChildCount();
        int position;
        // Nothing is drawn when the list has no children or the adapter is empty.
        if (childCount > 0 && this.sectionAdapter.getItemCount() > 0) {
            for (int i = 0; i < childCount; i++) {
                childAt = recyclerView.getChildAt(i);
                position = RecyclerView.J(childAt);
                if (position == -1) {
                    continue;
                }
                int orientation = SignatureUtils.getLinearOrientation(recyclerView);
                RecyclerBinding stickyController = this.stickyController;
                // A child flagged as sticky always gets its header drawn. Other children get one
                // only when prepareHeader accepts their position.
                boolean stickyHeader = stickyController.isStickyHeader(childAt, orientation, position);

                if (!stickyHeader) {
                    if (!stickyController.prepareHeader(position, SignatureUtils.isLinearReverseLayout(recyclerView))) {
                        continue;
                    }
                }
                View headerView = this.headerProvider.o(recyclerView, position);
                // The same Rect is reused across frames for a given position, which avoids an
                // allocation on every draw.
                Rect headerRect = (Rect) this.headerRects.get(position);
                if (headerRect == null) {
                    headerRect = new Rect();
                    this.headerRects.put(position, headerRect);
                }
                // computeHeaderRect fills headerRect in place for this child, and the sticky flag
                // is passed in with it.
                stickyController.computeHeaderRect(headerRect, recyclerView, headerView, childAt, stickyHeader);
                StickyLayoutHelper layoutHelper = this.layoutHelper;
                Rect margins = layoutHelper.margins;
                canvas.save();
                // Clipping applies only when x() returns true. The save and restore around this
                // block keep the clip and translation from carrying over to later headers.
                if (recyclerView.getLayoutManager().x()) {
                    DeviceIdentity.readMargins(headerView, margins);
                    // Clip so the header is not drawn over the padding and its own margin
                    if (SignatureUtils.getLinearOrientation(recyclerView) == 1) {
                        // The margins Rect first receives the header's margins and is then
                        // overwritten with the clip bounds, so only the right margin (or, in the
                        // other branch, the bottom margin) is kept. Example: a 1080 px wide list
                        // with 16 px side padding and a 12 px right header margin clips x to the
                        // range 16 to 1052.
                        margins.set(
                            recyclerView.getPaddingLeft(),
                            recyclerView.getPaddingTop(),
                            recyclerView.getWidth() - recyclerView.getPaddingRight() - margins.right,
                            recyclerView.getHeight() - recyclerView.getPaddingBottom()
                        );
                    }
                    else {
                        margins.set(
                            recyclerView.getPaddingLeft(),
                            recyclerView.getPaddingTop(),
                            recyclerView.getWidth() - recyclerView.getPaddingRight(),
                            recyclerView.getHeight() - recyclerView.getPaddingBottom() - margins.bottom
                        );
                    }
                    canvas.clipRect(margins);
                }
                // The header is drawn at the origin of the translated canvas, so its top-left
                // corner lands on the computed rectangle's top-left corner.
                canvas.translate(headerRect.left, headerRect.top);
                headerView.draw(canvas);
                canvas.restore();
            }
        }
    }
}
