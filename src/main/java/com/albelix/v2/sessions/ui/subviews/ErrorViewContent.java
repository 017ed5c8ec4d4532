/*
 * Re-runs ErrorView_cd68TDI with captured arguments so the Compose runtime can redraw the error
 * view with a new Composer. The constructor stores the title, message, error code, retry flag and
 * callback, padding, icon spec and the two bit masks, and invoke forwards them in that order.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import wm.v0_2;

public final class ErrorViewContent
implements kn.e {
    public final Integer $errorCode;
    public final String $message;
    public final boolean $showRetry;
    public final String $title;
    public final sh.i_2 $iconSpec;
    public final kn.a_2 $onRetry;
    public final long $padding;
    public final int $$changed;
    public final int $$default;

    /**
     * The error code is a boxed Integer, so it can be null; the long is the padding and goes
     * through unchanged.
     */
    public ErrorViewContent(String string, String string2, Integer n, boolean bl, kn.a_2 onRetry, long l, sh.i_2 iconSpec, int n2, int n3) {
        this.$title = string;
        this.$message = string2;
        this.$errorCode = n;
        this.$showRetry = bl;
        this.$onRetry = onRetry;
        this.$padding = l;
        this.$iconSpec = iconSpec;
        this.$$changed = n2;
        this.$$default = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The stored changed mask gets its lowest bit set before updateChangedFlags, and the
        // default mask is passed as it is.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ErrorViews.ErrorView_cd68TDI(this.$title, this.$message, this.$errorCode, this.$showRetry, this.$onRetry, this.$padding, this.$iconSpec, composer, n2, this.$$default);
        return v0_2.INSTANCE;
    }
}
