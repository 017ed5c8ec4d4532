/*
 * Re-runs CartToolbarBadgeIcon with arguments captured earlier, so the Compose runtime can call it
 * again with a fresh Composer when the icon recomposes. The constructor stores the badge count,
 * click callback, painter, modifier, tint, enabled flag and the two bit masks, and invoke passes
 * them back unchanged.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.e0_2;

import wm.v0_2;

public final class CartToolbarBadgeIconContent
implements kn.e {
    public final kn.a_2 $onClick;
    public final androidx.compose.ui.graphics.painter.e $painter;
    public final boolean $enabled;
    public final e0_2 $modifier;
    public final int $selectedCartCount;
    public final int $tintColorArgb;
    public final int $$changed;
    public final int $$default;

    /**
     * Parameters arrive in the same order CartToolbarBadgeIcon takes them, apart from the enabled
     * flag, which comes after the tint; the last two ints are the changed and default masks.
     */
    public CartToolbarBadgeIconContent(int n, kn.a_2 onClick, androidx.compose.ui.graphics.painter.e e2, e0_2 e3, int n2, boolean bl, int n3, int n4) {
        this.$selectedCartCount = n;
        this.$onClick = onClick;
        this.$painter = e2;
        this.$modifier = e3;
        this.$tintColorArgb = n2;
        this.$enabled = bl;
        this.$$changed = n3;
        this.$$default = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The lowest bit is set on the stored changed mask before the runtime adjusts it; the
        // second invoke argument is never read.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CartToolbarBadgeComposables.CartToolbarBadgeIcon(this.$selectedCartCount, this.$onClick, this.$painter, this.$modifier, this.$tintColorArgb, this.$enabled, composer, n2, this.$$default);
        return v0_2.INSTANCE;
    }
}
