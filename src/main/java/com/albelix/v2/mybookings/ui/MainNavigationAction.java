/*
 * Packs one of four no-argument actions into a single Function0, selected by strategy. Two modes
 * choose between opening the main activity and leaving the current screen based on the boolean
 * field. The other two delegate to h4.e0_2.a_2.b or to applyAndAckSettings. The object fields hold
 * different types per mode and are cast back in invoke, so the constructor used must match the
 * branch.
 */
package com.albelix.v2.mybookings.ui;

import android.app.Activity;
import android.content.Context;

import com.albelix.utils.BaseActivity;
import com.albelix.v2.sessions.ui.NavigationExtensions;

import h4.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import qo.m0_2;

// Lambda class shared by several call sites; strategy picks the body that runs
public final class MainNavigationAction implements Function0 {
    public final Object navigateHome;
    public final Object target;
    public final boolean showSuccess;
    public final int strategy;

    /**
     * Fixes strategy 2: navigateHome holds the h4.e0_2.a_2 and target the h4.b0_2 passed to b.
     */
    public MainNavigationAction(h4.e0_2.a_2 loginTarget, h4.b0_2 urlString, boolean showSuccess) {
        this.strategy = 2;
        this.navigateHome = loginTarget;
        this.target = urlString;
        this.showSuccess = showSuccess;
    }

    /**
     * Fixes strategy 3: the boolean parameter goes into showSuccess and the settings object into
     * target.
     */
    public MainNavigationAction(qo.p_2.b_2 locationName, boolean endpointPath, m0_2 settings) {
        this.strategy = 3;
        this.navigateHome = locationName;
        this.showSuccess = endpointPath;
        this.target = settings;
    }

    /**
     * Used for strategies 0 and 1; target must be a BaseActivity for 0 and an m1_2 for 1, or
     * invoke throws ClassCastException.
     */
    public MainNavigationAction(boolean showSuccess, Context context, Object navController, int strategy) {
        this.strategy = strategy;
        this.showSuccess = showSuccess;
        this.navigateHome = context;
        this.target = navController;
    }

    @Override
    public final Object invoke() {
        switch (strategy) {
            case 0: {
                Context context = (Context) this.navigateHome;
                Activity activity = (BaseActivity) this.target;
                // With the flag true the user is sent to the main activity; with it false the
                // current activity is closed instead.
                if (this.showSuccess) {
                    MainActivityNavigator.navigateToMainActivity(context);
                } else {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) this.navigateHome;
                m1_2 navController = (m1_2) this.target;
                // Same choice as strategy 0, except a false flag pops the navigation back stack
                // through popBackStackIfResumed rather than finishing an activity.
                if (this.showSuccess) {
                    MainActivityNavigator.navigateToMainActivity(context);
                } else {
                    NavigationExtensions.popBackStackIfResumed(navController);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                h4.e0_2.a_2 loginTarget = (h4.e0_2.a_2) this.navigateHome;
                h4.b0_2 urlString = (h4.b0_2) this.target;
                // Strategy 2 returns b's result rather than Unit.
                return h4.e0_2.a_2.b(loginTarget, urlString, this.showSuccess);
            }
            default: {
                qo.p_2.b_2 locationName = (qo.p_2.b_2) this.navigateHome;
                m0_2 settings = (m0_2) this.target;
                // Any strategy above 2 ends here, passing the boolean field and the settings to
                // applyAndAckSettings.
                locationName.applyAndAckSettings(this.showSuccess, settings);
                return Unit.INSTANCE;
            }
        }
    }
}
