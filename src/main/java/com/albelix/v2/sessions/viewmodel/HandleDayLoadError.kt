/*
 * Records a failed load for one day and, if that day is the selected one, empties its visible
 * list.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.bettergll.R
import com.albelix.myfitapplib.App

/**
 * Handle a day-level error and expose the message to the UI.
 */
internal class HandleDayLoadError(
    private val viewModel: SessionsViewModel,
    private val dayId: Int,
    private val error: Throwable,
    private val forceRefresh: Boolean
) {
    operator fun invoke() {
        viewModel.sessionsByDayId.remove(dayId)
        // A missing or blank exception message falls back to the generic error string resource.
        val message = error.message?.takeIf { it.isNotBlank() }
            ?: App.instance.getString(R.string.mf_common_error_description)
        // Adds or replaces this day's message in a new error map.
        viewModel.mutableDayErrors.value = viewModel.mutableDayErrors.value + (dayId to message)
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableCurrentSessions.value = emptyList()
            // On a forced refresh the loader is left as it is.
            if (!forceRefresh) {
                viewModel.mutableShowLoader.value = false
            }
        }
    }
}
