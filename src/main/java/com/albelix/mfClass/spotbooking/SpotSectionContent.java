/*
 * Captures a label, colors, an elevation, an enabled flag and an onClick callback so a later
 * invoke can call LoadingIndicator.SpotButton with them and the supplied composer, then return
 * v0_2.INSTANCE.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import wm.v0_2;

public final class SpotSectionContent implements kn.e {
    public final String label;
    public final long color;
    public final long contentColor;
    public final float elevation;
    public final boolean enabled;
    public final kn.a_2 onClick;

    /**
     * The trailing int is not stored and has no effect on what invoke does.
     */
    public SpotSectionContent(String label, long color, long contentColor, float elevation, boolean enabled, kn.a_2 onClick, int i) {
        this.label = label;
        this.color = color;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        v_2 composer = (v_2) composerArg;
        ((Number) changedArg).intValue();
        // The flags are always a4_2.a(1), whatever the changed argument holds; that argument is
        // only cast to Number.
        LoadingIndicator.SpotButton(this.label, this.color, this.contentColor, this.elevation, this.enabled, this.onClick, composer, a4_2.a(1));
        return v0_2.INSTANCE;
    }
}
