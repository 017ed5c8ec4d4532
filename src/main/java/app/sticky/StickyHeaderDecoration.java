/*
 * Draws sticky section headers over a RecyclerView and reserves space for them. The constructor
 * shares one SignatureUtils and one DeviceIdentity between the HeaderDrawer, the c_2 header
 * provider and the RecyclerBinding. getItemOffsets opens a gap before every item that starts a
 * header group, sized to the header plus its margins along the list axis. onDrawOver visits each
 * attached child. For a child that starts a group or is reported as the sticky view, it computes
 * header bounds through RecyclerBinding, optionally clips to the parent's padding, and draws the
 * header view at those bounds.
 */
package app.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import headers.HeaderDrawer;

import app.text.measure.RecyclerBinding;

import p4.c_2;

import app.signature.SignatureUtils;

import app.util.DeviceIdentity;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final StickyHeaderAdapter adapter;
    public final c_2 headerProvider;
    public final SignatureUtils orientationHelper;
    public final HeaderDrawer headerDrawer;
    /**
     * Maps an adapter position to the header Rect reused for it; an entry is created the first
     * time that position's header is drawn.
     */
    public final SparseArray rectCache = new SparseArray();
    public final DeviceIdentity rectHelper;
    public final RecyclerBinding stickyDecorator;
    /**
     * Scratch rectangle that receives the header margins in getItemOffsets, so that call allocates
     * nothing; its contents are overwritten each time.
     */
    public final Rect tempRect;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        super();
        this.tempRect = new Rect();
        // This one instance is given to the drawer, the provider and the binding, so all of them
        // read orientation and reverse layout through the same helper.
        SignatureUtils orientationProvider = new SignatureUtils(6);
        DeviceIdentity rectHelper = new DeviceIdentity(1);
        HeaderDrawer headerDrawer = new HeaderDrawer(orientationProvider, 0);
        c_2 headerProvider = new c_2(adapter, orientationProvider);
        RecyclerBinding headerBlocker = new RecyclerBinding(adapter, headerProvider, orientationProvider, rectHelper);
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientationHelper = orientationProvider;
        this.headerDrawer = headerDrawer;
        this.rectHelper = rectHelper;
        this.stickyDecorator = headerBlocker;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, for views being removed or not yet bound; they get only
        // the default offsets from super.
        if (index != -1) {
            this.orientationHelper.getClass();
            boolean reverse = SignatureUtils.isLinearReverseLayout(parent);
            if (this.stickyDecorator.startsHeaderGroup(index, reverse)) {
                View headerView = this.headerProvider.o(parent, index);
                int orientation = SignatureUtils.getLinearOrientation(parent);
                this.rectHelper.getClass();
                Rect margins = this.tempRect;
                DeviceIdentity.readMargins(headerView, margins);
                // 1 is the vertical orientation. Only the leading edge is set: a 48 px header with
                // 4 px top and bottom margins gives outRect.top = 56, while the other sides keep
                // what super set.
                if (orientation == 1) {
                    outRect.top = headerView.getHeight() + margins.top + margins.bottom;
                } else {
                    outRect.left = headerView.getWidth() + margins.left + margins.right;
                }

            }
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        Rect headerRect;
        int childCount = parent.getChildCount();
        // Nothing is drawn while the list has no attached children or the adapter is empty.
        if (childCount > 0 && this.adapter.getItemCount() > 0) {
            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition != -1) {
                    this.orientationHelper.getClass();
                    int orientation = SignatureUtils.getLinearOrientation(parent);
                    // The sticky flag is also passed to computeHeaderBounds, which can then place
                    // this header differently from one that only starts a group.
                    boolean isChangeOfStickyView = this.stickyDecorator.isStickyView(child, orientation, childPosition);
                    if (isChangeOfStickyView || this.stickyDecorator.startsHeaderGroup(childPosition, SignatureUtils.isLinearReverseLayout(parent))) {
                        View headerView = this.headerProvider.o(parent, childPosition);
                        // Reusing one Rect per position avoids allocating on each frame;
                        // computeHeaderBounds overwrites it before it is read.
                        headerRect = (Rect) this.rectCache.get(childPosition);
                        if (headerRect == null) {
                            headerRect = new Rect();
                            this.rectCache.put(childPosition, headerRect);
                        }

                        this.stickyDecorator.computeHeaderBounds(headerRect, parent, headerView, child, isChangeOfStickyView);
                        HeaderDrawer headerDrawer = this.headerDrawer;
                        Rect headerMarginRect = headerDrawer.clipRect;
                        // save and restore surround the clip and the translate, so each header
                        // starts from the canvas state of the previous draw rather than
                        // accumulating transforms.
                        canvas.save();
                        if (parent.getLayoutManager().getClipToPadding()) {
                            headerDrawer.marginReader.getClass();
                            DeviceIdentity.readMargins(headerView, headerMarginRect);
                            headerDrawer.orientationHelper.getClass();
                            if (SignatureUtils.getLinearOrientation(parent) == 1) {
                                // Arguments are evaluated before set writes, so the margin just
                                // read is used. With width 1080, right padding 16 and right margin
                                // 8, the clip's right edge is 1056. The horizontal branch takes
                                // the bottom margin off the bottom edge instead.
                                headerMarginRect.set(
                                        parent.getPaddingLeft(),
                                        parent.getPaddingTop(),
                                        parent.getWidth() - parent.getPaddingRight() - headerMarginRect.right,
                                        parent.getHeight() - parent.getPaddingBottom()
                                );
                            } else {
                                headerMarginRect.set(
                                        parent.getPaddingLeft(),
                                        parent.getPaddingTop(),
                                        parent.getWidth() - parent.getPaddingRight(),
                                        parent.getHeight() - parent.getPaddingBottom() - headerMarginRect.bottom
                                );
                            }

                            canvas.clipRect(headerMarginRect);
                        }

                        // The header view draws in its own coordinates starting at 0,0, so moving
                        // the origin to the computed top-left corner places it.
                        canvas.translate(headerRect.left, headerRect.top);
                        headerView.draw(canvas);
                        canvas.restore();
                    }
                }
            }

        }
    }
}
