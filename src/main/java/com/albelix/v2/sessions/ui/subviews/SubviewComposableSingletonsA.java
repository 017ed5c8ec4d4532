/*
 * Holds one composable lambda, built once when the class loads from an i0_2 created with 11; every
 * getter call returns that same instance.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.material3.i0_2;

public final class SubviewComposableSingletonsA {
    public static final SubviewComposableSingletonsA INSTANCE = new SubviewComposableSingletonsA();
    private static kn.f_2 lambda$1073508399 = z0.o_2.composableLambdaInstance(1073508399, false, new i0_2(11));

    public final kn.f_2 getLambda$1073508399$app_release() {
        return lambda$1073508399;
    }
}
