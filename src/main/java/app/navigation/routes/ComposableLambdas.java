/*
 * Singleton holding two composable lambdas, each built once during class initialization from a
 * fixed key and an f0_2 instance; each getter returns that same object on every call.
 */
package app.navigation.routes;

import androidx.compose.foundation.text.selection.f0_2;

import z0.o_2;

public final class ComposableLambdas {
    public static final ComposableLambdas INSTANCE = new ComposableLambdas();
    private static kn.g_2 composableLambda1 = o_2.composableLambdaInstance(-2074301009, false, new f0_2(1));
    private static kn.g_2 composableLambda2 = o_2.composableLambdaInstance(224461685, false, new f0_2(2));

    public final kn.g_2 getLambda$_2074301009$app_release() {
        return composableLambda1;
    }

    public final kn.g_2 getLambda$224461685$app_release() {
        return composableLambda2;
    }
}
