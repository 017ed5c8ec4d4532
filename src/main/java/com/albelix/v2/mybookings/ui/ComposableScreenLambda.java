/*
 * Serves as the restart function for four composables, re-invoking the one chosen by strategy with
 * the arguments captured at construction. The generic fields callback, viewModel, action and owner
 * carry different types per strategy and are cast back in invoke, so the constructor used must
 * match the branch. The first constructor fixes strategy 0 and the third fixes 3. Strategies 1 and
 * 2 come only through the general constructor. Each invoke takes a Composer and a boxed Integer
 * and passes both stored flag words on.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.d1_2;
import androidx.lifecycle.u1_2;

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import h4.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose restart lambda shared by several composables; strategy picks the one re-invoked
public final class ComposableScreenLambda implements Function2 {
    public final int strategy;
    public final Object callback;
    public final Object viewModel;
    public final Object action;
    public final boolean flag;
    public final Object owner;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * Captures MyBookingsScreen arguments for strategy 0; the boolean parameter is stored in flag
     * and passed as the screen's fifth argument.
     */
    public ComposableScreenLambda(Function0 navController, MyBookingsViewModel viewModel, Function1 onClick, u1_2 lifecycleOwner, boolean callback2, int changedFlags, int extraFlags) {
        this.strategy = 0;
        this.callback = navController;
        this.viewModel = viewModel;
        this.action = onClick;
        this.owner = lifecycleOwner;
        this.flag = callback2;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * General form: the caller picks strategy and must place objects in the slots its branch
     * casts, for example strategy 2 needs a SessionDetailsUiState in callback and a Function2 in
     * owner, or invoke throws ClassCastException.
     */
    public ComposableScreenLambda(int changedFlags, int extraFlags, int strategy, Object callback, Object viewModel, Object action, Object owner, boolean flag) {
        this.strategy = strategy;
        this.callback = callback;
        this.viewModel = viewModel;
        this.action = action;
        this.flag = flag;
        this.owner = owner;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * Strategy 3 stores imageBytes in viewModel, contentScale in action and alpha in callback, the
     * slot order the default branch reads back.
     */
    public ComposableScreenLambda(String imageBytes, uh.a_2 contentScale, Function0 alpha, boolean modifier, d1_2 contentDescription, int changedFlags, int extraFlags) {
        this.strategy = 3;
        this.viewModel = imageBytes;
        this.action = contentScale;
        this.callback = alpha;
        this.flag = modifier;
        this.owner = contentDescription;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object secondaryLabel, Object indicatorColor) {
        // The boxed Integer argument is only unboxed and discarded; each branch rebuilds its flags
        // from the stored changedFlags with bit 0 set, for example 6 becomes 7, before calling
        // updateChangedFlags.
        switch (strategy) {
            case 0: {
                Function0 navController = (Function0) this.callback;
                MyBookingsViewModel viewModel = (MyBookingsViewModel) this.viewModel;
                Function1 onClick = (Function1) this.action;
                u1_2 lifecycleOwner = (u1_2) this.owner;
                Composer composer = (Composer) secondaryLabel;
                ((Integer) indicatorColor).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // extraFlags is forwarded unchanged, unlike changedFlags.
                MyBookingsScreenKt.MyBookingsScreen(navController, viewModel, onClick, lifecycleOwner, flag, composer, flags, extraFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                // Strategy 1 reads callback as an m1_2 and action as a SessionsViewModelContract,
                // and passes flag before lifecycleOwner, an order unlike strategy 0.
                m1_2 navController = (m1_2) this.callback;
                SessionDetailViewModel viewModel = (SessionDetailViewModel) this.viewModel;
                SessionsViewModelContract sessionsViewModel = (SessionsViewModelContract) this.action;
                u1_2 lifecycleOwner = (u1_2) this.owner;
                Composer composer = (Composer) secondaryLabel;
                ((Integer) indicatorColor).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                com.albelix.v2.sessionDetail.SessionDetailScreenKt.SessionDetailScreen(navController, viewModel, sessionsViewModel, flag, lifecycleOwner, composer, flags, extraFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                // Strategy 2 uses every object slot for data rather than view models: two strings,
                // a UI state and a Function2.
                SessionDetailsUiState sessionDetail = (SessionDetailsUiState) this.callback;
                String locationName = (String) this.viewModel;
                String durationText = (String) this.action;
                Function2 navigateToLocation = (Function2) this.owner;
                Composer composer = (Composer) secondaryLabel;
                ((Integer) indicatorColor).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                com.albelix.v2.sessionDetail.subviews.ExpandableStatusCardKt.ExpandableStatusCard(sessionDetail, locationName, durationText, flag, navigateToLocation, composer, flags, extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                // Any strategy other than 0, 1 or 2 lands here and expects the slot layout set by
                // the String constructor.
                String imageBytes = (String) this.viewModel;
                uh.a_2 contentScale = (uh.a_2) this.action;
                Function0 alpha = (Function0) this.callback;
                d1_2 contentDescription = (d1_2) this.owner;
                Composer composer = (Composer) secondaryLabel;
                ((Integer) indicatorColor).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                uh.g_2.a(imageBytes, contentScale, alpha, flag, contentDescription, composer, flags, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
