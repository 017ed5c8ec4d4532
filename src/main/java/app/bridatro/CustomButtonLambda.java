/*
 * Holds the arguments of one MFACustomButton_w1Ok3P8 call and repeats it when invoke runs, casting
 * the first invoke argument to Composer and ignoring the second. Three colours travel as raw long
 * values, and the call carries two changed-flag ints plus $$default.
 */
package app.bridatro;

import androidx.compose.foundation.interaction.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import c0.r1_2;

import wm.v0_2;

public final class CustomButtonLambda implements kn.e {
    public final String $title;
    public final kn.a_2 $onClick;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final long $backgroundColor;
    public final long $textColor;
    public final long $borderColor;
    public final boolean $maxLine;
    public final d1_2 $shape;
    public final p_2 $interactionSource;
    public final r1_2 $colors;
    public final int $$changed;
    /**
     * This second changed-flag word goes through updateChangedFlags exactly as stored, without the
     * lowest bit that invoke adds to $$changed.
     */
    public final int $$changed1;
    public final int $$default;

    public CustomButtonLambda(final String title, final kn.a_2 onClick, final Modifier modifier, final boolean enabled, final long backgroundColor, final long textColor, final long borderColor, final boolean maxLine, final d1_2 shape, final p_2 interactionSource, final r1_2 colors, final int $$changed, final int $$changed1, final int $$default) {
        this.$title = title;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$backgroundColor = backgroundColor;
        this.$textColor = textColor;
        this.$borderColor = borderColor;
        this.$maxLine = maxLine;
        this.$shape = shape;
        this.$interactionSource = interactionSource;
        this.$colors = colors;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Values go back in constructor order. The three long colours share a type, as do the two
        // booleans $enabled and $maxLine, so a swap among them would compile and would only show
        // up as wrong rendering.
        MFACustomButtonKt.MFACustomButton_w1Ok3P8(this.$title, this.$onClick, this.$modifier, this.$enabled, this.$backgroundColor, this.$textColor, this.$borderColor, this.$maxLine, this.$shape, this.$interactionSource, this.$colors, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
        return v0_2.INSTANCE;
    }
}
