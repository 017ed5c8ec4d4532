/*
 * Loads slots for a service over the given number of calendar days through loadSlotsForRange, with
 * its flag set to false.
 */
package com.albelix.v2.appointments.ui

import appointment.Service
import com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel

suspend fun AppointmentBookingViewModel.loadSlots(
    appointmentType: Service,
    numberOfCalendarDays: Int
) {
    this.loadSlotsForRange(
        appointmentType,
        numberOfCalendarDays,
        false
    )
}
