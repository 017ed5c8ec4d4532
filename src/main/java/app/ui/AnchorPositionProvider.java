/*
 * Computes a popup offset by adding the long from anchorPositionBlock, read on every call, to the
 * anchor bounds. Each axis is fitted with PositionUtils.alignInWindow, x and y are packed into one
 * long, and the optional onPositionCalculated callback gets the anchor offset and the rect built
 * from offset and content size.
 */
package app.ui;

import androidx.compose.ui.window.h1_2;

import app.focus.PositionUtils;

import f2.a0_2;
import f2.v_2;
import f2.w_2;

import kn.ActionCallback;
import kn.ComposableFunction2;

public final class AnchorPositionProvider implements h1_2 {
    private final ActionCallback anchorPositionBlock;
    private final ComposableFunction2 onPositionCalculated;

    public AnchorPositionProvider(ActionCallback actionCallback, ComposableFunction2 composableFunction2) {
        this.anchorPositionBlock = actionCallback;
        this.onPositionCalculated = composableFunction2;
    }

    @Override
    public long calculatePosition_llwVHH4(v_2 anchorBounds, long windowSize, a0_2 layoutDirection, long popupContentSize) {
        long anchorOffset = ((f2.t_2) this.anchorPositionBlock.invoke()).a;
        // High 32 bits of each long feed the x call and low 32 bits the y call; only x passes the
        // layout direction (true for Ltr), while y always passes true.
        long x = PositionUtils.alignInWindow(anchorBounds.a + ((int) (anchorOffset >> 32)), (int) (popupContentSize >> 32), (int) (windowSize >> 32), layoutDirection == a0_2.Ltr);
        long y = PositionUtils.alignInWindow(anchorBounds.b + ((int) (anchorOffset & 4294967295L)), (int) (4294967295L & popupContentSize), (int) (windowSize & 4294967295L), true);
        // Shifting drops x's upper bits and masking keeps y's sign out of the high half: x 5 and y
        // 7 give 0x0000000500000007.
        long offset = ((long) x << 32) | (y & 4294967295L);
        ComposableFunction2 composableFunction2 = this.onPositionCalculated;
        if (composableFunction2 != null) {
            composableFunction2.invoke(new f2.t_2(anchorOffset), w_2.IntRect_VbeCjmY(offset, popupContentSize));
        }
        return offset;
    }
}
