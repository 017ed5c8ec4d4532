/*
 * Re-runs NoDataView_uDo3WH8 with captured arguments so the Compose runtime can redraw the
 * empty-state view with a new Composer. The title, message, icon, padding, spec and masks are
 * stored at construction and passed on in that order.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import wm.v0_2;

public final class NoDataViewContent
implements kn.e {
    public final String $message;
    public final Integer $icon;
    public final sh.i_2 $spec;
    public final long $padding;
    public final String $title;
    public final int $$changed;
    public final int $$default;

    /**
     * The icon is a boxed Integer and may be null; the long is the padding and is not changed.
     */
    public NoDataViewContent(String string, String string2, Integer n, long l, sh.i_2 spec, int n2, int n3) {
        this.$title = string;
        this.$message = string2;
        this.$icon = n;
        this.$padding = l;
        this.$spec = spec;
        this.$$changed = n2;
        this.$$default = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The lowest bit of the changed mask is set before updateChangedFlags, and the default
        // mask goes through as stored.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        NoDataViews.NoDataView_uDo3WH8(this.$title, this.$message, this.$icon, this.$padding, this.$spec, composer, n2, this.$$default);
        return v0_2.INSTANCE;
    }
}
