/*
 * Collects the view model's schedule UI events for as long as this composable is in composition,
 * and passes each one to a single handler. That handler gets the activity, the refresh callback,
 * the view model, the load state and the success-alert state.
 */
package com.albelix.v2.trialoffers.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.albelix.v2.appointments.ui.ScheduleUiEventHandler
import com.albelix.v2.trialoffers.viewmodel.TrialOfferScheduleViewModel

@Composable
internal fun ScheduleUiEventsObserver(
    viewModel: TrialOfferScheduleViewModel,
    activity: Activity?,
    onSlotsListRefreshRequested: () -> Unit,
    loadState: State<TrialOfferScheduleViewModel.LoadState>,
    showScheduleSuccessAlert: MutableState<Boolean>
) {
    // The Unit key keeps one collector alive across recompositions instead of restarting it
    // whenever the parameters change.
    LaunchedEffect(Unit) {
        viewModel.scheduleUiEvents.collect(
            ScheduleUiEventHandler(
                activity,
                onSlotsListRefreshRequested,
                viewModel,
                loadState,
                showScheduleSuccessAlert,
                1,
            )
        )
    }
}
