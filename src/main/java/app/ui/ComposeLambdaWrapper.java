/*
 * Captures one composable call so it can be run again later as a ComposableFunction2. The
 * constructor stores a kind selector, two values and the caller's changed flags, and invoke uses
 * kind to choose the call. Kinds 0 to 27 each cast receiver and argument to fixed types and call
 * one function, with the first invoke argument as the composer; any other kind treats receiver as
 * a z0.n_2 and calls it with argument. Every branch returns v0_2.INSTANCE, and a receiver or
 * argument of the wrong type fails with ClassCastException at the cast.
 */
package app.ui;

import androidx.compose.animation.core.a3_2;
import androidx.compose.foundation.k0_2;
import androidx.compose.foundation.text.a1_2;
import androidx.compose.foundation.text.b0_2;
import androidx.compose.foundation.text.selection.c2_2;
import androidx.compose.foundation.text.selection.i3_2;
import androidx.compose.material3.c9_2;
import androidx.compose.material3.j3_2;
import androidx.compose.material3.j9_2;
import androidx.compose.material3.mb_2;
import androidx.compose.material3.n0_2;
import androidx.compose.material3.o3_2;
import androidx.compose.material3.od_2;
import androidx.compose.material3.t3_2;
import androidx.compose.material3.ub_2;
import androidx.compose.material3.ue_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.j0_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.w3_2;
import androidx.compose.ui.e0_2;

import app.challenge.ChallengeStatus;
import app.challenge.ChallengeTabBarKt;
import app.challengeseeall.ChallengeSeeAllState;
import app.challengesuccess.ChallengeSuccessState;
import app.labelvalue.LabelValueKt;

import c0.f0_2;

import com.albelix.module.Module;
import com.albelix.v2.cart.ui.CartScreenKt;
import com.albelix.v2.cart.viewmodel.CartViewModel;
import com.albelix.v2.fitness.challenges.ChallengeSuccessViewKt;
import com.albelix.v2.fitness.see_all.ChallengeSeeAllSuccessViewKt;
import com.albelix.v2.mybookings.ui.BookingsNavigation;
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl;
import com.albelix.v2.nps.NpsConfigurationErrorScreenKt;
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendScreenKt;
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel;
import com.albelix.v2.sessionDetail.subviews.LocationInfoSectionKt;
import com.albelix.v2.sessions.model.SessionListItemPresentable;

import h4.m1_2;

import java.util.Collection;
import java.util.List;

import kn.ActionCallback;
import kn.ActionCallback2;
import kn.ComposableFunction2;

import t1.u1_2;

import wm.v0_2;

public final class ComposeLambdaWrapper implements ComposableFunction2 {
    /**
     * Changed flags recorded when the wrapper was created; invoke forwards these, not the int it
     * is given, so every replay sees the same bits. The numbered cases set bit 0 on them before
     * calling a4_2.a.
     */
    public final int flags;
    /**
     * First value of the call, whose type must match the cast in the case for kind, e.g.
     * ChallengeStatus for 1, Module for 23 and 26, String for 27.
     */
    public final Object receiver;
    /**
     * Second value. It is cast like receiver in every numbered case except 2, where it goes uncast
     * to animateTo$animation_core, and in the default it becomes the first parameter of the stored
     * function.
     */
    public final Object argument;
    /**
     * Selects the branch in invoke; being final, one wrapper always replays the same branch.
     */
    public final int kind;

    /**
     * Both flags and kind are int, so swapping them at a call site still compiles but selects a
     * different branch; keep the order receiver, argument, flags, kind.
     */
    public ComposeLambdaWrapper(Object receiver, Object argument, int flags, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.flags = flags;
    }

    // Re-invokes the composable selected by kind, passing the stored changed flags.
    @Override
    public final Object invoke(Object p0, Object p1) {
        // In each branch the second invoke argument is unboxed only so a non-Integer fails at once
        // (ClassCastException, or NullPointerException for null); its value is never used.
        switch (kind) {
            case 0:
                // Kind 0 calls the Content$foundation_release member on the ConversationHandler
                // with the same CancelOrderSuccessRunnable type that BoxContentLambda receives.
                ConversationHandler handler = (ConversationHandler) receiver;
                CancelOrderSuccessRunnable successRunnable = (CancelOrderSuccessRunnable) argument;
                v_2 composer0 = (v_2) p0;
                ((Integer) p1).intValue();
                // flags | 1 sets bit 0 before a4_2.a sees it, so recorded flags of 6 are passed in
                // as 7; every numbered case does the same.
                int changed0 = a4_2.a(flags | 1);
                handler.Content$foundation_release(successRunnable, composer0, changed0);
                return v0_2.INSTANCE;
            // Kinds 1, 21 and 22 pair a state value with an ActionCallback2, while kinds 24 and 25
            // pass an ActionCallback instead.
            case 1:
                ChallengeStatus tab = (ChallengeStatus) receiver;
                ActionCallback2 onTabSelected = (ActionCallback2) argument;
                v_2 composer = (v_2) p0;
                ((Integer) p1).intValue();
                int changed = a4_2.a(flags | 1);
                ChallengeTabBarKt.ChallengeTabBar(tab, onTabSelected, composer, changed);
                return v0_2.INSTANCE;
            case 2:
                // Argument is handed over without a cast, so whatever target value was stored
                // reaches animateTo$animation_core unchanged.
                a3_2 transition = (a3_2) receiver;
                v_2 composer2 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed2 = a4_2.a(flags | 1);
                transition.animateTo$animation_core(argument, composer2, changed2);
                return v0_2.INSTANCE;
            case 3:
                // This e0_2 is androidx.compose.ui.e0_2, the type whose Companion BoxContentLambda
                // uses; Canvas comes from the foundation k0_2, not the runtime k0_2 used by kinds
                // 16 to 18.
                e0_2 modifier = (e0_2) receiver;
                ActionCallback2 onDraw = (ActionCallback2) argument;
                v_2 composer3 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed3 = a4_2.a(flags | 1);
                k0_2.Canvas(modifier, onDraw, composer3, changed3);
                return v0_2.INSTANCE;
            case 4:
                t1.e result = (t1.e) receiver;
                // The raw List cast checks only that argument is a List; element types are not
                // checked before InlineChildren gets it.
                List inlineContentProviders = (List) argument;
                v_2 composer4 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed4 = a4_2.a(flags | 1);
                androidx.compose.foundation.text.f_2.InlineChildren(result, inlineContentProviders, composer4, changed4);
                return v0_2.INSTANCE;
            case 5:
                // This b0_2 is the foundation.text one imported above, not
                // androidx.compose.ui.b0_2.
                b0_2 decorator = (b0_2) receiver;
                ComposableFunction2 deco = (ComposableFunction2) argument;
                v_2 composer5 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed5 = a4_2.a(flags | 1);
                decorator.Decoration(deco, composer5, changed5);
                return v0_2.INSTANCE;
            case 6:
                c2_2 manager = (c2_2) receiver;
                ComposableFunction2 child = (ComposableFunction2) argument;
                v_2 composer6 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed6 = a4_2.a(flags | 1);
                a1_2.ContextMenuArea(manager, child, composer6, changed6);
                return v0_2.INSTANCE;
            // Kinds 6 and 7 pass the same child type to ContextMenuArea; the overload is picked by
            // the static type of the manager cast, c2_2 or i3_2.
            case 7:
                i3_2 manager2 = (i3_2) receiver;
                ComposableFunction2 child2 = (ComposableFunction2) argument;
                v_2 composer7 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed7 = a4_2.a(flags | 1);
                a1_2.ContextMenuArea(manager2, child2, composer7, changed7);
                return v0_2.INSTANCE;
            case 8:
                // Written fully qualified because the imported i3_2 is the text.selection type
                // used by kind 7.
                androidx.compose.material3.i3_2 builder = (androidx.compose.material3.i3_2) receiver;
                n0_2 properties = (n0_2) argument;
                v_2 composer8 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed8 = a4_2.a(flags | 1);
                builder.BasicAlertDialog(properties, composer8, changed8);
                return v0_2.INSTANCE;
            // Kinds 9 to 11 call a member composable on the receiver itself, with argument as its
            // only non-composer parameter.
            case 9:
                j3_2 navigationBarState = (j3_2) receiver;
                c9_2 item = (c9_2) argument;
                v_2 composer9 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed9 = a4_2.a(flags | 1);
                navigationBarState.NavigationBar(item, composer9, changed9);
                return v0_2.INSTANCE;
            case 10:
                o3_2 topAppBarState = (o3_2) receiver;
                ub_2 action = (ub_2) argument;
                v_2 composer10 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed10 = a4_2.a(flags | 1);
                topAppBarState.SingleRowTopAppBar(action, composer10, changed10);
                return v0_2.INSTANCE;
            case 11:
                t3_2 topAppBarState2 = (t3_2) receiver;
                ue_2 callback = (ue_2) argument;
                v_2 composer11 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed11 = a4_2.a(flags | 1);
                topAppBarState2.TwoRowsTopAppBar(callback, composer11, changed11);
                return v0_2.INSTANCE;
            // Kinds 12 and 14 run identical code, a j9_2 receiver calling Decoration with a
            // ComposableFunction2, so either kind gives the same call.
            case 12:
                j9_2 snackbarHostState = (j9_2) receiver;
                ComposableFunction2 snackbar = (ComposableFunction2) argument;
                v_2 composer12 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed12 = a4_2.a(flags | 1);
                snackbarHostState.Decoration(snackbar, composer12, changed12);
                return v0_2.INSTANCE;
            case 13:
                // Unlike 12 and 14, this is a static mb_2 call that takes the c0.f0_2 value as its
                // first parameter.
                f0_2 state = (f0_2) receiver;
                ComposableFunction2 hostFactory = (ComposableFunction2) argument;
                v_2 composer13 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed13 = a4_2.a(flags | 1);
                mb_2.DragHandleWithTooltip(state, hostFactory, composer13, changed13);
                return v0_2.INSTANCE;
            case 14:
                j9_2 tooltipBoxState = (j9_2) receiver;
                ComposableFunction2 tooltip = (ComposableFunction2) argument;
                v_2 composer14 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed14 = a4_2.a(flags | 1);
                tooltipBoxState.Decoration(tooltip, composer14, changed14);
                return v0_2.INSTANCE;
            case 15:
                u1_2 textStyle = (u1_2) receiver;
                ComposableFunction2 content = (ComposableFunction2) argument;
                v_2 composer15 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed15 = a4_2.a(flags | 1);
                od_2.ProvideTextStyle(textStyle, content, composer15, changed15);
                return v0_2.INSTANCE;
            // Kinds 16, 17 and 18 reach three CompositionLocalProvider overloads chosen by the
            // receiver cast: one w3_2, a w3_2 array, or a j0_2. A w3_2[] receiver under kind 16
            // fails the cast.
            case 16:
                w3_2 providedValue = (w3_2) receiver;
                ComposableFunction2 content2 = (ComposableFunction2) argument;
                v_2 composer16 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed16 = a4_2.a(flags | 1);
                androidx.compose.runtime.k0_2.CompositionLocalProvider(providedValue, content2, composer16, changed16);
                return v0_2.INSTANCE;
            case 17:
                w3_2[] adapter = (w3_2[]) receiver;
                ComposableFunction2 composableFunction2 = (ComposableFunction2) argument;
                v_2 composer17 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed17 = a4_2.a(flags | 1);
                androidx.compose.runtime.k0_2.CompositionLocalProvider(adapter, composableFunction2, composer17, changed17);
                return v0_2.INSTANCE;
            case 18:
                j0_2 providers = (j0_2) receiver;
                ComposableFunction2 content3 = (ComposableFunction2) argument;
                v_2 composer18 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed18 = a4_2.a(flags | 1);
                androidx.compose.runtime.k0_2.CompositionLocalProvider(providers, content3, composer18, changed18);
                return v0_2.INSTANCE;
            case 19:
                List visibleList = (List) receiver;
                Collection entries = (Collection) argument;
                v_2 composer19 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed19 = a4_2.a(flags | 1);
                androidx.navigation.compose.n_2.PopulateVisibleList(visibleList, entries, composer19, changed19);
                return v0_2.INSTANCE;
            // Kinds 20 to 27 call app screens and sections, each taking receiver first and
            // argument second.
            case 20:
                m1_2 navController = (m1_2) receiver;
                CartViewModel caller = (CartViewModel) argument;
                v_2 composer20 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed20 = a4_2.a(flags | 1);
                CartScreenKt.CartScreen(navController, caller, composer20, changed20);
                return v0_2.INSTANCE;
            case 21:
                ChallengeSuccessState challengeResult = (ChallengeSuccessState) receiver;
                ActionCallback2 caller2 = (ActionCallback2) argument;
                v_2 composer21 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed21 = a4_2.a(flags | 1);
                ChallengeSuccessViewKt.ChallengeSuccessView(challengeResult, caller2, composer21, changed21);
                return v0_2.INSTANCE;
            case 22:
                ChallengeSeeAllState result2 = (ChallengeSeeAllState) receiver;
                ActionCallback2 caller3 = (ActionCallback2) argument;
                v_2 composer22 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed22 = a4_2.a(flags | 1);
                ChallengeSeeAllSuccessViewKt.ChallengeSeeAllSuccessView(result2, caller3, composer22, changed22);
                return v0_2.INSTANCE;
            case 23:
                // Kinds 23 and 26 both take a Module receiver and differ only in argument type,
                // MyBookingsViewModelImpl versus SessionListItemPresentable.
                Module it = (Module) receiver;
                MyBookingsViewModelImpl state2 = (MyBookingsViewModelImpl) argument;
                v_2 composer23 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed23 = a4_2.a(flags | 1);
                BookingsNavigation.openSessionDetail(it, state2, composer23, changed23);
                return v0_2.INSTANCE;
            case 24:
                // Both values are ActionCallback, so a wrapper built with them swapped still
                // passes the casts but hands each callback to the other parameter.
                ActionCallback loadUrl = (ActionCallback) receiver;
                ActionCallback onGoBack = (ActionCallback) argument;
                v_2 composer24 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed24 = a4_2.a(flags | 1);
                NpsConfigurationErrorScreenKt.NpsConfigurationErrorScreen(loadUrl, onGoBack, composer24, changed24);
                return v0_2.INSTANCE;
            case 25:
                OccupancyTrendViewModel viewModel = (OccupancyTrendViewModel) receiver;
                ActionCallback onBackClick = (ActionCallback) argument;
                v_2 composer25 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed25 = a4_2.a(flags | 1);
                OccupancyTrendScreenKt.OccupancyTrendScreen(viewModel, onBackClick, composer25, changed25);
                return v0_2.INSTANCE;
            case 26:
                Module module = (Module) receiver;
                SessionListItemPresentable session = (SessionListItemPresentable) argument;
                v_2 composer26 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed26 = a4_2.a(flags | 1);
                LocationInfoSectionKt.LocationInfoSection(module, session, composer26, changed26);
                return v0_2.INSTANCE;
            case 27:
                // Both values are String, so a swapped title and value would also pass the casts
                // unnoticed.
                String title = (String) receiver;
                String value = (String) argument;
                v_2 composer27 = (v_2) p0;
                ((Integer) p1).intValue();
                int changed27 = a4_2.a(flags | 1);
                LabelValueKt.LabelValue(title, value, composer27, changed27);
                return v0_2.INSTANCE;
            // Any kind outside 0 to 27, including negatives, lands here; receiver must be a
            // z0.n_2, and argument becomes its first parameter.
            default:
                z0.n_2 composableFunction = (z0.n_2) receiver;
                v_2 composer28 = (v_2) p0;
                ((Integer) p1).intValue();
                // Here bit 0 is set on the result of a4_2.a, while the numbered cases set it on
                // flags before the call.
                int changed28 = a4_2.a(flags) | 1;
                composableFunction.invoke(argument, composer28, changed28);
                return v0_2.INSTANCE;
        }
    }
}
