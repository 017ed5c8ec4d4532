/*
 * Keeps three composable lambdas in static fields. Each is built once, when the class loads, by
 * z0.o_2.composableLambdaInstance from a u0_2 created with 5, 6 or 7. They are exposed through
 * getters on the shared INSTANCE.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.ui.text.input.u0_2;

public final class SpotBookingLambdas {
    public static final SpotBookingLambdas INSTANCE = new SpotBookingLambdas();
    /**
     * Each field's numeric suffix equals the first argument passed when that lambda is created.
     */
    private static kn.e lambda$1307219219 = z0.o_2.composableLambdaInstance(1307219219, false, new u0_2(5, (byte) 0));
    private static kn.e lambda$1774202308 = z0.o_2.composableLambdaInstance(1774202308, false, new u0_2(6, (byte) 0));
    private static kn.e lambda$1528620333 = z0.o_2.composableLambdaInstance(1528620333, false, new u0_2(7, (byte) 0));

    public final kn.e getLambda$1307219219$app_release() {
        return lambda$1307219219;
    }

    public final kn.e getLambda$1528620333$app_release() {
        return lambda$1528620333;
    }

    public final kn.e getLambda$1774202308$app_release() {
        return lambda$1774202308;
    }
}
