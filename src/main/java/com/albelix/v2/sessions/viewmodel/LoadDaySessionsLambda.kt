package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Applies the stored sessions of a specific day.
 */
internal class LoadDaySessionsLambda(
    private val viewModel: SessionsViewModel,
    private val dayId: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Load sessions for this day
        val daySessions = viewModel.sessionsByDayId[dayId]
        // A day with no stored entry is applied as an empty list.
        viewModel.updateDaySessions(dayId, daySessions ?: emptyList())

        // If this is the currently selected day, update display sessions
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            // The map is re-read after updateDaySessions; only the selected day touches the shown
            // list and loader.
            viewModel.mutableCurrentSessions.value = viewModel.sessionsByDayId[dayId] ?: emptyList()
            viewModel.mutableShowLoader.value = false
        }
    }
}
