package app.compose;

import com.albelix.v2.sessionDetail.subviews.ComposeSwitchLambda;

import kn.e;

import z0.o_2;

public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * This is built once when the class loads, and every call to the getter returns this same
     * instance.
     */
    private static e lambda = o_2.composableLambdaInstance(2003391917, false, new ComposeSwitchLambda(19));

    public final e getLambda$2003391917$app_release() {
        return lambda;
    }
}
