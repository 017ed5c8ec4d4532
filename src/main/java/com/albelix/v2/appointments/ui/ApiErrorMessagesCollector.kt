/*
 * Suspends while collecting the view model's booking API error messages, handing each one to a
 * collector built on the snackbar host state.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.material3.ic_2
import com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel

suspend fun AppointmentBookingViewModel.collectApiErrorMessages(
    snackbarHostState: ic_2
) {
    this.bookingApiErrorMessages.collect(
        androidx.compose.foundation.text.input.internal.a_2(snackbarHostState, 6))
}
