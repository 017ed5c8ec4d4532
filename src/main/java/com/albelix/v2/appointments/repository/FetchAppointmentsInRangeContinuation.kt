/*
 * Suspends the caller while an AppointmentsInRangeRequest for the repository's module, the
 * service's id and the date range runs. Slot-list event details from BookingEventMapper go to r_2
 * with the continuation. A null service id is sent as an empty string.
 */
package com.albelix.v2.appointments.repository

import android.support.v4.media.session.r_2
import app.appointments.events.BookingEventMapper
import kotlinx.coroutines.suspendCancellableCoroutine
import model.Service
import requests.AppointmentsInRangeRequest

suspend fun AppointmentRepository.fetchAppointmentsInRange(appointmentType:Service,startDate: String,endDate: String) =
    suspendCancellableCoroutine<Any?> { continuation ->
        val eventDetails = BookingEventMapper.toSlotListEventDetails(
            appointmentType, startDate,endDate)
        AppointmentsInRangeRequest(
            module,
            appointmentType.id ?: "", startDate,endDate, r_2(this, eventDetails, continuation, 14)
        ).execute()
    }
