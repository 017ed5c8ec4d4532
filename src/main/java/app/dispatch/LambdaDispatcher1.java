/*
 * Runs one of twenty-nine single-argument function bodies, chosen by an integer selector and fed
 * one object captured at construction. invoke casts captured and its argument to the types the
 * chosen branch expects. Each branch either forwards both to a static helper, builds a new object,
 * adjusts a scroll offset, or draws. Branches run only for their side effect return v0_2.INSTANCE.
 * Branch 27 hands its graphics layer to a fresh dispatcher with selector 28, so drawing happens in
 * two steps: 27 when the cache is built, then 28 when content is drawn.
 */
package app.dispatch;

import app.dispatch.p_2;
import app.dispatch.t_2;

import android.graphics.drawable.Drawable;

import androidx.compose.foundation.g0_2;
import androidx.compose.foundation.gestures.i1_2;
import androidx.compose.foundation.gestures.n4_2;
import androidx.compose.foundation.gestures.w4_2;
import androidx.compose.foundation.lazy.grid.f1_2;
import androidx.compose.foundation.lazy.grid.n0_2;
import androidx.compose.foundation.lazy.grid.y0_2;
import androidx.compose.foundation.lazy.layout.q1_2;
import androidx.compose.foundation.lazy.layout.z0_2;
import androidx.compose.foundation.lazy.u0_2;
import androidx.compose.foundation.r3_2;
import androidx.compose.foundation.text.input.internal.d2_2;
import androidx.compose.foundation.text.input.internal.r2_2;
import androidx.compose.foundation.text.r4_2;
import androidx.compose.foundation.text.selection.g1_2;
import androidx.compose.foundation.text.selection.h1_2;
import androidx.compose.foundation.text.y1_2;
import androidx.compose.material3.b6_2;
import androidx.compose.material3.p0_2;
import androidx.compose.material3.q5_2;
import androidx.compose.material3.s0_2;
import androidx.compose.material3.se_2;
import androidx.compose.material3.ub_2;
import androidx.compose.material3.ue_2;
import androidx.compose.ui.graphics.k1_2;
import androidx.compose.ui.input.pointer.f0_2;
import androidx.compose.ui.layout.r0_2;
import androidx.compose.ui.semantics.d1_2;
import androidx.compose.ui.semantics.e1_2;

import java.util.List;

import qn.b0_2;

import wm.v0_2;

/** Single-argument lambda bodies, chosen by {@code selector}. */
public final class LambdaDispatcher1 implements kn.c_2 {
    /**
     * Picks the branch in invoke and is fixed at construction; values outside 0 to 28, negatives
     * included, reach the default branch.
     */
    public final int selector;
    /**
     * Shared by every call to invoke; each branch casts it to a different type, so a selector
     * paired with the wrong object fails with ClassCastException only when invoke runs.
     */
    public final Object captured;

    public LambdaDispatcher1(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }

    @Override public final Object invoke(Object p1) {
        switch (selector) {
            case 0: return p_2.c((p_2) captured, p1);
            case 1: return g0_2.g0((g0_2) captured, (androidx.compose.ui.draw.m_2) p1);
            case 2: {
                r3_2 scrollState = (r3_2) captured;
                float delta = (Float) p1;
                // The target offset adds the leftover fraction kept in scrollState.a, so sub-pixel
                // deltas build up across calls instead of being lost to rounding.
                float target = scrollState.g() + delta + scrollState.a;
                // Example, if b0_2.b returns target unchanged: g() 10, delta 2.7, a 0.2 and f()
                // 100 give target 12.9 and consumed 2.9. rounded is 3, so the offset becomes 13, a
                // becomes -0.1 and 2.7 is returned.
                float coerced = b0_2.b(target, 0.0F, scrollState.f());
                boolean clamped = target != coerced;
                float consumed = coerced - scrollState.g();
                int rounded = Math.round(consumed);
                scrollState.i(scrollState.g() + rounded);
                // keep the fractional remainder for the next delta
                scrollState.a = consumed - rounded;
                // When the bound was hit, only the part that moved the offset is reported as
                // consumed; otherwise the whole incoming delta is reported.
                return clamped ? consumed : delta;
            }
            case 3: return i1_2.g0((i1_2) captured, (f0_2) p1);
            case 4: return n4_2.r0((n4_2) captured, (r0_2) p1);
            case 5: return w4_2.a((w4_2) captured, (d1.g_2) p1);
            case 6: {
                androidx.compose.foundation.lazy.r0_2 itemProvider = (androidx.compose.foundation.lazy.r0_2) captured;
                // The integer argument is the item index; the provider's own field a is passed as
                // the second argument.
                return itemProvider.getAndMeasure_0kLqBqw((Integer) p1, itemProvider.a);
            }
            case 7: return androidx.compose.foundation.lazy.i1_2.g((androidx.compose.foundation.lazy.i1_2) captured, (Float) p1);
            case 8: {
                u0_2 listState = (u0_2) captured;
                List list = (List) p1;
                // The argument must be a list with at least two Number entries, read as two ints;
                // a shorter list throws IndexOutOfBoundsException.
                return new androidx.compose.foundation.lazy.i1_2(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue(), listState);
            }
            case 9: return ((y0_2) captured).b((Integer) p1);
            case 10: return f1_2.g((f1_2) captured, (Float) p1);
            case 11: return new androidx.compose.foundation.lazy.grid.f1_2(((Number) ((List) p1).get(0)).intValue(), ((Number) ((List) p1).get(1)).intValue(), (n0_2) captured);
            case 12: return new androidx.activity.compose.c_2((z0_2.a_2) captured, 3);
            case 13: return new androidx.activity.compose.c_2((q1_2) captured, 5);
            // A null captured value means every value counts as saveable, so true is returned
            // without checking.
            case 14: return Boolean.valueOf(((t_2) captured) != null ? ((t_2) captured).canBeSaved(p1) : true);
            case 15: {
                androidx.compose.foundation.text.selection.w_2 handleState = (androidx.compose.foundation.text.selection.w_2) captured;
                e1_2 semantics = (e1_2) p1;
                d1_2 selectionHandleInfoKey = h1_2.getSelectionHandleInfoKey();
                // The handle info is built from the cursor kind, the position from
                // handleState.a(), the middle anchor and true, then stored under the
                // selection-handle semantics key.
                g1_2 handleInfo = new g1_2(y1_2.Cursor, handleState.a(), androidx.compose.foundation.text.selection.f1_2.Middle, true);
                ((androidx.compose.ui.semantics.r_2) semantics).set(selectionHandleInfoKey, handleInfo);
                return v0_2.INSTANCE;
            }
            case 16: {
                r4_2 scrollerPosition = (r4_2) captured;
                float delta = (Float) p1;
                // Example with current offset c() 5 and maximum b() 8: delta 4 gives 9, so delta
                // becomes 3 and the offset ends at 8. Delta -7 gives -2, so delta becomes -5 and
                // the offset ends at 0. The adjusted delta is returned.
                float newOffset = scrollerPosition.c() + delta;
                // clamp the delta so the offset stays within [0, max]
                if (newOffset > scrollerPosition.b()) {
                    delta = scrollerPosition.b() - scrollerPosition.c();
                } else if (newOffset < 0.0F) {
                    delta = -scrollerPosition.c();
                }
                scrollerPosition.d(scrollerPosition.c() + delta);
                return delta;
            }
            case 17: {
                Drawable drawable = (Drawable) captured;
                androidx.compose.ui.graphics.drawscope.h_2 drawScope = (androidx.compose.ui.graphics.drawscope.h_2) p1;
                androidx.compose.ui.graphics.v0_2 canvas = ((android.support.v4.media.session.r_2) drawScope.getDrawContext()).getCanvas();
                long size = drawScope.b();
                // the size packs width and height as float bits
                int right = (int) Float.intBitsToFloat((int) (size >> 32));
                int bottom = (int) Float.intBitsToFloat((int) (size & 4294967295L));
                // Bounds are reset on every draw, so the drawable follows the current draw size.
                drawable.setBounds(0, 0, right, bottom);
                android.graphics.Canvas nativeCanvas = androidx.compose.ui.graphics.e.getNativeCanvas(canvas);
                drawable.draw(nativeCanvas);
                return v0_2.INSTANCE;
            }
            case 18: return androidx.compose.foundation.text.contextmenu.modifier.b_2.g0((androidx.compose.foundation.text.contextmenu.modifier.b_2) captured, (h0.a_2) p1);
            case 19: {
                h0.a_2 menuScope = (h0.a_2) captured;
                ((kn.c_2) p1).invoke(menuScope);
                return v0_2.INSTANCE;
            }
            case 20: return new androidx.activity.compose.c_2((androidx.compose.foundation.text.contextmenu.provider.b_2) captured, 9);
            case 21: ((d2_2) captured).a((androidx.compose.ui.text.input.k) p1);
            return v0_2.INSTANCE;
            case 22: return r2_2.i0((r2_2) captured, (r0_2) p1);
            case 23: {
                s0_2 state = (s0_2) ((p0_2) captured).getState();
                // The incoming value is subtracted from the state's current value c(), so a
                // positive argument lowers it.
                state.f(state.c() - ((Float) p1).floatValue());
                return v0_2.INSTANCE;
            }
            case 24: ((s0_2) captured).f(((Number) ((androidx.compose.animation.core.o_2) p1).b()).floatValue());
            return v0_2.INSTANCE;
            case 25: {
                se_2 state = ((ub_2) captured).getScrollBehavior().getState();
                // The incoming value is added to d(); branch 26 does the same through a different
                // captured type.
                state.f(state.d() + (Float) p1);
                return v0_2.INSTANCE;
            }
            case 26: {
                se_2 state = ((ue_2) captured).getScrollBehavior().getState();
                state.f(state.d() + (Float) p1);
                return v0_2.INSTANCE;
            }
            case 27: {
                k1_2 color = (k1_2) captured;
                androidx.compose.ui.draw.m_2 cacheScope = (androidx.compose.ui.draw.m_2) p1;
                androidx.compose.ui.graphics.layer.h_2 layer = cacheScope.obtainGraphicsLayer();
                androidx.compose.ui.draw.m_2.a(cacheScope, layer, new q5_2(2));
                // With a null color the layer is drawn with no color filter.
                if (color != null) {
                    layer.setColorFilter(androidx.compose.ui.graphics.e1_2.a(androidx.compose.ui.graphics.f1_2.Companion, color.a()));
                }
                // The draw step is deferred: a new dispatcher with selector 28 captures the layer
                // and draws it each time content is drawn.
                return cacheScope.onDrawWithContent(new LambdaDispatcher1(layer, 28));
            }
            case 28: {
                androidx.compose.ui.graphics.drawscope.c_2 drawScope = (androidx.compose.ui.graphics.drawscope.c_2) p1;
                androidx.compose.ui.graphics.layer.h_2 layer = (androidx.compose.ui.graphics.layer.h_2) captured;
                // The argument is the draw scope supplied at draw time; the layer comes from
                // branch 27.
                androidx.compose.ui.graphics.layer.l_2.drawLayer(drawScope, layer);
                return v0_2.INSTANCE;
            }
            // Any selector not matched above is forwarded to b6_2.g0 with the captured object and
            // the cache scope.
            default: return b6_2.g0((b6_2) captured, (androidx.compose.ui.draw.m_2) p1);
        }
    }
}
