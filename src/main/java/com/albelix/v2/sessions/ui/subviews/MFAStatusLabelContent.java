/*
 * Re-runs MFAStatusLabel in ConversationHandler with captured arguments so the Compose runtime can
 * redraw the label with a new Composer. The constructor stores the badge state, label style, style
 * resolver, modifier, text spec and the two bit masks. Invoke passes them on in that order, and
 * the id only selects a switch branch.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.e0_2;

import com.albelix.v2.sessions.model.MFAStatusLabelStyle;

import session.status.BadgeState;
import session.status.StatusStyleResolver;

import wm.v0_2;

public final class MFAStatusLabelContent
implements kn.e {
    public final int $id;
    public final BadgeState $state;
    public final StatusStyleResolver $colors;
    public final e0_2 $modifier;
    public final MFAStatusLabelStyle $style;
    public final sh.i_2 $textSpec;
    public final int $$changed;
    public final int $$default;

    /**
     * The id comes last in the constructor, while the other values arrive in the order
     * MFAStatusLabel takes them.
     */
    public MFAStatusLabelContent(BadgeState badgeState, MFAStatusLabelStyle mFAStatusLabelStyle, StatusStyleResolver statusStyleResolver, e0_2 e2, sh.i_2 textSpec, int n, int n2, int id) {
        this.$id = id;
        this.$state = badgeState;
        this.$style = mFAStatusLabelStyle;
        this.$colors = statusStyleResolver;
        this.$modifier = e2;
        this.$textSpec = textSpec;
        this.$$changed = n;
        this.$$default = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Both branches make the same call with the same arguments, so every id gives the same
        // result.
        switch (this.$id) {
            case 0: {
                Composer composer = (Composer) object;
                // The lowest bit of the stored changed mask is set before updateChangedFlags; the
                // second invoke argument is not read.
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ConversationHandler.MFAStatusLabel(this.$state, this.$style, this.$colors, this.$modifier, this.$textSpec, composer, n2, this.$$default);
                return v0_2.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ConversationHandler.MFAStatusLabel(this.$state, this.$style, this.$colors, this.$modifier, this.$textSpec, composer, n2, this.$$default);
                return v0_2.INSTANCE;
            }
        }
    }
}
