/*
 * Holds the arguments of one MFA button call and repeats that call on invoke, choosing the primary
 * button for variant 0 and the secondary button for any other value. Both branches pass the same
 * stored values and the Composer cast from invoke's first argument. They also pass the changed
 * flags with their lowest bit set via RecomposeScopeImplKt.updateChangedFlags, along with
 * $$default unchanged. The second invoke argument is ignored.
 */
package app.bridatro;

import androidx.compose.foundation.interaction.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import c0.r1_2;

import wm.v0_2;

public final class BridaTroLambda implements kn.e {
    public final int variant;
    public final String $text;
    public final kn.a_2 $onClick;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final p_2 $interactionSource;
    public final r1_2 $colors;
    public final int $$changed;
    public final int $$default;

    /**
     * variant is the last constructor parameter but is stored first. It only selects the branch in
     * invoke and is never passed to either button.
     */
    public BridaTroLambda(final String text, final kn.a_2 onClick, final Modifier modifier, final boolean enabled, final p_2 interactionSource, final r1_2 colors, final int $$changed, final int $$default, final int variant) {
        this.variant = variant;
        this.$text = text;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$interactionSource = interactionSource;
        this.$colors = colors;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0:
                MFAPrimaryButtonKt.MFAPrimaryButton(this.$text, this.$onClick, this.$modifier, this.$enabled, this.$interactionSource, this.$colors, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$$default);
                return v0_2.INSTANCE;
            default:
                MFASecondaryButtonKt.MFASecondaryButton(this.$text, this.$onClick, this.$modifier, this.$enabled, this.$interactionSource, this.$colors, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$$default);
                return v0_2.INSTANCE;
        }
    }
}
