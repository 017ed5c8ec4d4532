/*
 * Holds three composable lambdas, built once when the class loads, each wrapping a
 * ComposeSwitchLambda with a different selector. Callers get the same instance from the getters on
 * every call.
 */
package com.albelix.v2.sessions.ui;

import com.albelix.v2.sessionDetail.subviews.ComposeSwitchLambda;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * The key passed to composableLambdaInstance matches the number in the field name, and the
     * ComposeSwitchLambda argument (1, 2 or 3) picks its branch.
     */
    private static kn.e lambda$1155238887 = z0.o_2.composableLambdaInstance(1155238887, false, new ComposeSwitchLambda(1));
    private static kn.e _lambda$_1108704090 = z0.o_2.composableLambdaInstance(-1108704090, false, new ComposeSwitchLambda(2));
    private static kn.e _lambda$_498868813 = z0.o_2.composableLambdaInstance(-498868813, false, new ComposeSwitchLambda(3));

    public final kn.e getLambda$_1108704090$app_release() {
        return _lambda$_1108704090;
    }

    public final kn.e getLambda$_498868813$app_release() {
        return _lambda$_498868813;
    }

    public final kn.e getLambda$1155238887$app_release() {
        return lambda$1155238887;
    }
}
