/*
 * Holds a single composable lambda, built once at class load from an i0_2 with mode 13, and
 * returns it through its getter.
 */
package com.albelix.v2.trialoffers.ui.subviews;

import androidx.compose.material3.i0_2;

import kn.f_2;

import z0.ComposableLambdaKt;

public final class SubviewComposables {

    public static final SubviewComposables INSTANCE = new SubviewComposables();
    private static f_2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1971798206, false, new i0_2(13));

    public final f_2 getLambda$_1971798206$app_release() {
        return lambda1;
    }
}
