/*
 * Holds one composable lambda, built once at class load around ComposeSwitchLambda(19) with a
 * fixed key, and returns that same instance from its getter.
 */
package app.compose;

import com.albelix.v2.sessionDetail.subviews.ComposeSwitchLambda;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(2003391917, false, new ComposeSwitchLambda(19));

    public final Function2 getLambda$2003391917$app_release() {
        return lambda;
    }
}
