/*
 * Holds one ButtonContent built once from BoxContentLambda.INSTANCE under key -355168742, and the
 * getter returns that instance.
 */
package app.ui;

import kn.ButtonContent;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    private static ButtonContent lambda355168742 = z0.o_2.composableLambdaInstance(-355168742, false, BoxContentLambda.INSTANCE);

    public final ButtonContent getLambda$_355168742$foundation_release() {
        return lambda355168742;
    }
}
