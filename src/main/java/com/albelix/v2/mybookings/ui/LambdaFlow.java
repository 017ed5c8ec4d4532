/*
 * Implements Flow with five collection behaviours selected by strategy, each interpreting source
 * differently. Every branch returns COROUTINE_SUSPENDED unchanged when the inner call suspends,
 * and Unit otherwise, so callers see collect finish only after the inner work completes.
 */
package com.albelix.v2.mybookings.ui;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.FlowCoroutineKt;
import kotlinx.coroutines.flow.internal.m0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Flow shared by several call sites; strategy picks how collect emits from source
public final class LambdaFlow implements Flow {
    public final int strategy;
    public final Object source;

    public LambdaFlow(Object source, int strategy) {
        this.strategy = strategy;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation cont) {
        switch (strategy) {
            case 0: {
                // Strategy 0 collects an OperatorFlow through an IntMapper wrapping the downstream
                // collector, so every upstream value passes through that mapper first.
                OperatorFlow source = (OperatorFlow) this.source;
                Object result = source.collect(new IntMapper(collector), cont);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                // Strategy 1 calls the Function0 once per collection and emits its single result.
                Object result = collector.emit(((Function0) source).invoke(), cont);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 2: {
                // Strategy 2 emits the stored object itself exactly once.
                Object result = collector.emit(source, cont);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 3: {
                // Strategy 3 runs the Function3 inside flowScope via m0_2 with the collector.
                Object result = FlowCoroutineKt.flowScope(new m0_2((Function3) source, collector, null), cont);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                // Any other strategy treats source as a Function2 and lets it drive the collector
                // directly.
                Object parentEntry = ((Function2) source).invoke(collector, cont);
                return parentEntry == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? parentEntry : Unit.INSTANCE;
            }
        }
    }
}
