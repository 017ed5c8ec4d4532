/*
 * Applies a successful load for one day: clears its error, merges and caches the sessions, and
 * shows them only if that day is selected.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Update caches and UI state for a day load result.
 */
internal class UpdateDaySessions(
    private val viewModel: SessionsViewModel,
    private val dayId: Int,
    private val sessionList: List<SessionListItemPresentable>,
    private val forceRefresh: Boolean
) {
    operator fun invoke() {
        // Clears any earlier error for this day.
        viewModel.mutableDayErrors.value = viewModel.mutableDayErrors.value - dayId
        viewModel.mergeSessions(sessionList)
        viewModel.updateDaySessions(dayId, sessionList)
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableCurrentSessions.value = sessionList
            // Forced refreshes leave the loader state alone.
            if (!forceRefresh) {
                viewModel.mutableShowLoader.value = false
            }
        }
    }
}
