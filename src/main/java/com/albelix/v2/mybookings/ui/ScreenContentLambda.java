/*
 * Serves as the restart function for ReloadSessionsEffect, calling it again with the captured
 * lifecycle owner and MyBookingsViewModel. invoke takes the Composer and a boxed Integer.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleOwner;

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose restart lambda for ReloadSessionsEffect
public final class ScreenContentLambda implements Function2 {
    public final int strategy;
    public final LifecycleOwner owner;
    public final MyBookingsViewModel viewModel;
    public final int changedFlags;

    public ScreenContentLambda(LifecycleOwner owner, MyBookingsViewModel viewModel, int changedFlags, int strategy) {
        this.strategy = strategy;
        this.owner = owner;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object secondaryLabel, Object indicatorColor) {
        int mode = strategy;
        Composer composer = (Composer) secondaryLabel;
        ((Integer) indicatorColor).intValue();
        switch (mode) {
            case 0: {
                // Both branches behave alike: bit 0 is ORed into changedFlags, for example 4
                // becomes 5, and updateChangedFlags is applied before ReloadSessionsEffect runs
                // with the same owner and view model.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MyBookingsScreenKt.ReloadSessionsEffect(owner, viewModel, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MyBookingsScreenKt.ReloadSessionsEffect(owner, viewModel, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
