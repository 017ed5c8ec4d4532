/*
 * Collects booking UI events from the view model, handing each to a collector that holds the
 * activity, the view model and the success-overlay state.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity
import androidx.compose.animation.q0_2
import androidx.compose.runtime.l2_2
import com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel

suspend fun AppointmentBookingViewModel.collectBookingUiEvents(
    activity: Activity,
    showBookingSuccessOverlay: l2_2<Boolean>
) {
    this.bookingUiEvents.collect(q0_2(activity, this, showBookingSuccessOverlay, 3))
}
