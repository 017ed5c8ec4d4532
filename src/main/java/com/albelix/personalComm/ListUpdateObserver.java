package com.albelix.personalComm;

import androidx.collection.e0_2;
import androidx.core.view.w0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;
import app.text.measure.RecyclerBinding;
import listing.LoadingFooterAdapter;
import p4.b_2;
import p4.d0_2;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * kind selects the target and its type: 0 StickyHeaderDecoration, 1 RecyclerView, 2 c7.d_2, 3
 * RecyclerBinding. A cast fails if target does not match kind.
 */
public final class ListUpdateObserver extends d0_2 {

    public final int kind;

    public final Object target;

    public ListUpdateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b(int positionStart, int itemCount) {

        // Kind 0 reacts only to a(). In the range callbacks it falls to default, which does
        // nothing here and defers to super in c().
        switch (kind) {
            case 2:
                ((c7.d_2) target).b();
                break;
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).h(positionStart, itemCount);
                RecyclerBinding.refreshState(binding);
            // Case 3 falls through to default, which only breaks, so the fall-through has no extra
            // effect.
            default:
                break;
        }
    }

    @Override
    public void c(int positionStart, int itemCount, Object payload) {
        switch (kind) {
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);

                b_2 updates = recyclerView.g;
                ArrayList updateOps = updates.b;

                // Counts below 1 return after j(null) but before anything is queued or flagged.
                if (itemCount < 1) {
                    return;
                }

                updateOps.add(updates.h(payload, 4, positionStart, itemCount));
                // Flags are ORed: 4 from c, 1 from d, 2 from e. For example, d followed by e
                // leaves f equal to 3.
                updates.f |= 4;

                // A layout is scheduled only for the first queued op. Three notifications in a row
                // queue three ops but schedule once.
                if (updateOps.size() == 1) {
                    scheduleRecyclerLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).a.c(positionStart, itemCount, payload);
                RecyclerBinding.refreshState(binding);
                break;
            default:
                super.c(positionStart, itemCount, payload);
                break;
        }
    }

    @Override
    public void d(int positionStart, int itemCount) {

        switch (kind) {
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);

                b_2 updates = recyclerView.g;
                ArrayList updateOps = updates.b;

                if (itemCount < 1) {
                    return;
                }

                updateOps.add(updates.h(null, 1, positionStart, itemCount));
                updates.f |= 1;

                if (updateOps.size() == 1) {
                    scheduleRecyclerLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).i(positionStart, itemCount);
                RecyclerBinding.refreshState(binding);
            default:
                break;
        }
    }

    @Override
    public void e(int positionStart, int itemCount) {
        switch (kind) {
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);

                b_2 updates = recyclerView.g;
                ArrayList updateOps = updates.b;
                if (itemCount < 1) {
                    return;
                }
                updateOps.add(updates.h(null, 2, positionStart, itemCount));
                updates.f |= 2;

                if (updateOps.size() == 1) {
                    scheduleRecyclerLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).a.e(positionStart, itemCount);
                RecyclerBinding.refreshState(binding);
            default:
                break;
        }
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                StickyHeaderDecoration stickyHeaderDecoration = (StickyHeaderDecoration) target;
                ((e0_2) stickyHeaderDecoration.headerProvider.cache).a();
                stickyHeaderDecoration.rectCache.clear();
                break;
            case 1:
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.j(null);
                (recyclerView.q0).f = true;
                recyclerView.X(true);
                // requestLayout is called only when g.g() returns false.
                if (!recyclerView.g.g()) {
                    recyclerView.requestLayout();
                }
                break;
            case 2:
                ((c7.d_2) target).b();
                break;
            default:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).g();
                RecyclerBinding.refreshState(binding);
                break;
        }
    }

    /**
     * When both C and B are set, the runnable s is posted for the next animation frame. Otherwise
     * J is set and a layout is requested.
     */
    public void scheduleRecyclerLayout() {
        int[] iArr;
        RecyclerView recyclerView = (RecyclerView) target;

        iArr = RecyclerView.G0;
        if (recyclerView.C && recyclerView.B) {
            WeakHashMap weakHashMap = w0_2.a;
            recyclerView.postOnAnimation(recyclerView.s);
            return;
        }
        recyclerView.J = true;
        recyclerView.requestLayout();
    }
}
