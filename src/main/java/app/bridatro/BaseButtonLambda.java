/*
 * Holds every argument of one BaseButton call so that the call can be repeated. invoke casts its
 * first argument to Composer and ignores the second. It then calls BaseButtonKt.BaseButton_mPpS6o4
 * with the stored values, the stored changed flags with their lowest bit set and passed through
 * RecomposeScopeImplKt.updateChangedFlags, and $$default unchanged.
 */
package app.bridatro;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import c0.r1_2;

import t1.u1_2;

import wm.v0_2;

public final class BaseButtonLambda implements kn.e {
    public final String $title;
    public final kn.a_2 $onClick;
    public final Modifier $modifier;
    public final ButtonStyle $style;
    public final boolean $enabled;
    public final long $borderColor;
    public final d1_2 $shape;
    public final u1_2 $textStyle;
    public final float $elevation;
    public final r1_2 $colors;
    public final int $$changed;
    public final int $$default;

    public BaseButtonLambda(final String title, final kn.a_2 onClick, final Modifier modifier, final ButtonStyle style, final boolean enabled, final long borderColor, final d1_2 shape, final u1_2 textStyle, final float elevation, final r1_2 colors, final int $$changed, final int $$default) {
        this.$title = title;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$style = style;
        this.$enabled = enabled;
        this.$borderColor = borderColor;
        this.$shape = shape;
        this.$textStyle = textStyle;
        this.$elevation = elevation;
        this.$colors = colors;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The arguments must follow BaseButton_mPpS6o4's parameter order exactly. The two trailing
        // ints, $$changed and $$default, share a type, so swapping them would still compile.
        BaseButtonKt.BaseButton_mPpS6o4(this.$title, this.$onClick, this.$modifier, this.$style, this.$enabled, this.$borderColor, this.$shape, this.$textStyle, this.$elevation, this.$colors, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$$default);
        return v0_2.INSTANCE;
    }
}
