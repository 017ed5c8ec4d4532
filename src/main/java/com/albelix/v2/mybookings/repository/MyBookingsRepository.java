/*
 * Declares the two suspend-style loads of booking lists for a module, each taking the caller's
 * Continuation and returning either a value or COROUTINE_SUSPENDED.
 */
package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

import kotlin.coroutines.Continuation;

public interface MyBookingsRepository {
    Object loadUpcomingAndWaiting_gIAlu_s(MFBookingModule mFBookingModule, Continuation continuation);

    Object loadPast_gIAlu_s(MFBookingModule mFBookingModule, Continuation continuation);
}
