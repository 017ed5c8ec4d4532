/*
 * Holds the suspended state of NearZeroFilter.emit: four object slots, one int slot, the resume
 * label and the resumed result.
 */
package com.albelix.v2.mybookings.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for NearZeroFilter.emit
public final class StateEmitContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int I$0;
    int label;
    Object result;
    final NearZeroFilter this$0;

    public StateEmitContinuation(NearZeroFilter filter, Continuation continuation) {
        super(continuation);
        this.this$0 = filter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label, then emit is re-entered with a null value and this
        // continuation, and its result is returned unwrapped.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
