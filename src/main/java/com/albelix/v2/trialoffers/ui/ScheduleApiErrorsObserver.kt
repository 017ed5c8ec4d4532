/*
 * Collects the view model's schedule API errors while this composable is in composition, passing
 * each one to a handler that writes into the alert state.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.albelix.v2.appointments.ui.BookingErrorHandler
import com.albelix.v2.trialoffers.viewmodel.TrialOfferScheduleViewModel

@Composable
internal fun ScheduleApiErrorsObserver(
    viewModel: TrialOfferScheduleViewModel,
    bookingErrorAlert: MutableState<String?>
) {
    // Keyed on Unit, so collection starts once and survives recomposition.
    LaunchedEffect(Unit) {
        viewModel.scheduleApiErrors.collect(
            BookingErrorHandler(bookingErrorAlert, 1)
        )
    }
}
