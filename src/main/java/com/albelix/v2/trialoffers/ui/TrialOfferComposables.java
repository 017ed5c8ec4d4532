/*
 * Holds five composable lambdas as static singletons, each built once at class load from a
 * ComposeSwitchLambda with modes 6 through 10. Each is exposed through a getter whose name carries
 * the same key passed to composableLambdaInstance.
 */
package com.albelix.v2.trialoffers.ui;

import com.albelix.v2.sessionDetail.subviews.ComposeSwitchLambda;

import kn.e;

import z0.ComposableLambdaKt;

public final class TrialOfferComposables {

    public static final TrialOfferComposables INSTANCE = new TrialOfferComposables();
    /**
     * Keys and getter names match one to one, and the getters are not in field order. For example,
     * getLambda$1552672718$app_release returns this instance, and
     * getLambda$_1894748248$app_release returns lambda5.
     */
    private static e lambda1 = ComposableLambdaKt.composableLambdaInstance(1552672718, false, new ComposeSwitchLambda(6));
    private static e lambda2 = ComposableLambdaKt.composableLambdaInstance(133348687, false, new ComposeSwitchLambda(7));
    private static e lambda3 = ComposableLambdaKt.composableLambdaInstance(662711076, false, new ComposeSwitchLambda(8));
    private static e lambda4 = ComposableLambdaKt.composableLambdaInstance(-377580763, false, new ComposeSwitchLambda(9));
    private static e lambda5 = ComposableLambdaKt.composableLambdaInstance(-1894748248, false, new ComposeSwitchLambda(10));

    public final e getLambda$_1894748248$app_release() {
        return lambda5;
    }

    public final e getLambda$_377580763$app_release() {
        return lambda4;
    }

    public final e getLambda$133348687$app_release() {
        return lambda2;
    }

    public final e getLambda$1552672718$app_release() {
        return lambda1;
    }

    public final e getLambda$662711076$app_release() {
        return lambda3;
    }
}
