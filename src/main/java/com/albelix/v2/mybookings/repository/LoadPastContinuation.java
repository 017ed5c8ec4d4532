/*
 * Holds the suspended state of MyBookingsRepositoryImpl.loadPast_gIAlu_s so the coroutine
 * machinery can resume it: L$0 keeps one saved object, label marks the resume point, and result
 * receives the value delivered on resumption.
 */
package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for MyBookingsRepositoryImpl.loadPast_gIAlu_s
public final class LoadPastContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object /* synthetic */ result;
    final /* synthetic */ MyBookingsRepositoryImpl this$0;

    public LoadPastContinuation(MyBookingsRepositoryImpl repository, Continuation $completion) {
        super($completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set on label before re-entering loadPast_gIAlu_s with a null module and
        // this object; COROUTINE_SUSPENDED is passed back as is, any other value is wrapped in
        // kotlin.Result.
        this.label |= Integer.MIN_VALUE;
        Object loadPast = this.this$0.loadPast_gIAlu_s((MFBookingModule) null, this);
        return loadPast == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? loadPast : new Result(loadPast);
    }
}
