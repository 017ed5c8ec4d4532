/*
 * Serves as the restart function for BookingsPullToRefresh, re-invoking it with the list, color
 * scheme, booleans and callbacks captured at construction. invoke takes the Composer and a boxed
 * Integer, and passes flags computed as updateChangedFlags(1).
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose restart lambda for BookingsPullToRefresh
public final class MyBookingsContentLambda implements Function2 {
    public final List heading;
    public final theme.ColorScheme label;
    public final boolean secondaryLabel;
    public final boolean padding;
    public final Function0 style;
    public final boolean subtitle;
    public final Function0 text;
    public final Function1 trailing;

    public MyBookingsContentLambda(List heading, theme.ColorScheme label, boolean secondaryLabel, boolean padding, Function0 style, boolean subtitle, Function0 text, Function1 trailing, int changedFlags) {
        this.heading = heading;
        this.label = label;
        this.secondaryLabel = secondaryLabel;
        this.padding = padding;
        this.style = style;
        this.subtitle = subtitle;
        this.text = text;
        this.trailing = trailing;
    }

    @Override
    public final Object invoke(Object secondaryLabel, Object indicatorColor) {
        Composer composer = (Composer) secondaryLabel;
        ((Integer) indicatorColor).intValue();
        {
            int flags = RecomposeScopeImplKt.updateChangedFlags(1);
            // Flags are computed from the constant 1 alone, so the same value is passed on every
            // restart.
            MyBookingsScreenKt.BookingsPullToRefresh(heading, label, this.secondaryLabel, padding, style, subtitle, text, trailing, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
