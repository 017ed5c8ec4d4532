/*
 * Re-runs MFADivider with the arguments captured when the divider last composed, serving the
 * restart scope that MFADividerKt registers.
 */
package ui.divider;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.e0_2;

import kn.e;

import wm.v0_2;

public final class MFADividerUpdate implements e {

    public final e0_2 modifier;
    public final long color;
    public final float dashLength;
    public final float gapLength;
    public final float height;
    public final float strokeWidth;

    /**
     * The caller's changed bits; invoke ORs in bit 0 before calling back.
     */
    public final int changedFlags;

    /**
     * Passed back unchanged, so parameters defaulted in the first call are still treated as
     * defaulted.
     */
    public final int defaultFlags;

    public MFADividerUpdate(e0_2 modifier, long color, float dashLength, float gapLength, float height, float strokeWidth, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.color = color;
        this.dashLength = dashLength;
        this.gapLength = gapLength;
        this.height = height;
        this.strokeWidth = strokeWidth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        v_2 composer = (v_2) composerObject;
        ((Integer) changedObject).intValue();
        // Setting bit 0 steers MFADivider into its branch that skips default substitution.
        int updatedFlags = a4_2.a(this.changedFlags | 1);
        // The composer comes from the first argument, and the second is unboxed and ignored.
        MFADividerKt.MFADivider_rH6VFVk(this.modifier, this.color, this.dashLength, this.gapLength, this.height, this.strokeWidth, composer, updatedFlags, this.defaultFlags);
        return v0_2.INSTANCE;
    }
}
