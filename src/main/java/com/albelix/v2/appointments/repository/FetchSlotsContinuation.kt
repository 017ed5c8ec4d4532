/*
 * Suspends the caller while an AppointmentSlotsRequest runs for the repository's module and the
 * service id and time window from args. The continuation, repository and args are handed to r_2.
 */
package com.albelix.v2.appointments.repository

import android.support.v4.media.session.r_2
import kotlinx.coroutines.suspendCancellableCoroutine
import model.AppointmentSlotRequest
import requests.AppointmentSlotsRequest

suspend fun AppointmentRepository.fetchSlots(args: AppointmentSlotRequest) =
    suspendCancellableCoroutine<Any?> { continuation ->
        AppointmentSlotsRequest(
            module,
            args.serviceId, args.startTime, args.endTime,
            r_2(continuation, this, args, 13)
        ).execute()
    }
