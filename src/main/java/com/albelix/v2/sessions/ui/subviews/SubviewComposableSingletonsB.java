/*
 * Holds one composable lambda, built once when the class loads from an i0_2 created with 12; every
 * getter call returns that same instance.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.material3.i0_2;

public final class SubviewComposableSingletonsB {
    public static final SubviewComposableSingletonsB INSTANCE = new SubviewComposableSingletonsB();
    private static kn.f_2 lambda$502604018 = z0.o_2.composableLambdaInstance(502604018, false, new i0_2(12));

    public final kn.f_2 getLambda$502604018$app_release() {
        return lambda$502604018;
    }
}
