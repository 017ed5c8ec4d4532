/*
 * Holds the suspended state of MyBookingsRepositoryImpl.loadUpcomingAndWaiting_gIAlu_s so the
 * coroutine can resume it, with L$0 as its one saved object, label as the resume point and result
 * as the resumed value.
 */
package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for MyBookingsRepositoryImpl.loadUpcomingAndWaiting_gIAlu_s
public final class LoadUpcomingContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object /* synthetic */ result;
    final /* synthetic */ MyBookingsRepositoryImpl this$0;

    public LoadUpcomingContinuation(MyBookingsRepositoryImpl repository, Continuation $completion) {
        super($completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set on label, then loadUpcomingAndWaiting_gIAlu_s is called again with a
        // null module and this continuation; a COROUTINE_SUSPENDED return passes through, anything
        // else comes back wrapped in kotlin.Result.
        this.label |= Integer.MIN_VALUE;
        Object loadUpcomingAndWaiting = this.this$0.loadUpcomingAndWaiting_gIAlu_s((MFBookingModule) null, this);
        return loadUpcomingAndWaiting == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? loadUpcomingAndWaiting : new Result(loadUpcomingAndWaiting);
    }
}
