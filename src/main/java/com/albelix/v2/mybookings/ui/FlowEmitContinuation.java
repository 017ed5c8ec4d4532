/*
 * Holds the suspended state of IntMapper.emit: four object slots, one int slot, the resume label
 * and the resumed result.
 */
package com.albelix.v2.mybookings.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for IntMapper.emit
public final class FlowEmitContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int I$0;
    int label;
    Object result;
    final IntMapper this$0;

    public FlowEmitContinuation(IntMapper mapper, Continuation continuation) {
        super(continuation);
        this.this$0 = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Unlike the repository continuations, emit's return value is handed back directly without
        // a Result wrapper.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
