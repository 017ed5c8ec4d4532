package com.albelix.v2.sessions.viewmodel

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import session.status.EmptyState
import session.status.LoadedState

/**
 * Builds the calendar for the date range and updates the UI state.
 */
internal class LoadSessionsLambda(
    private val viewModel: SessionsViewModel,
    private val startDate: Date,
    private val endDate: Date,
    private val isRefresh: Boolean
) : suspend CoroutineScope.() -> Unit {
    /**
     * calendarData has to be rebuilt first, because the empty check below reads it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Build calendar data with all days
        viewModel.buildCalendarData(startDate, endDate)

        // Check if we have any days in the calendar
        if (viewModel.calendarData.isEmpty()) {
            // Empty range - set empty state immediately
            viewModel.mutableCurrentSessions.value = emptyList()
            viewModel.mutableState.value = EmptyState
            // Zero means no day is selected; the refresh path below relies on that.
            viewModel.mutableCurrentSelectedId.value = 0
            return
        }

        // Only show loader when NOT refreshing and we have data to show
        if (!isRefresh) {
            // On a refresh, the loader keeps whatever value it already had.
            viewModel.mutableShowLoader.value = true
        }

        // toList passes a copy, so later changes to calendarData don't alter the emitted state.
        viewModel.mutableState.value = LoadedState(viewModel.calendarData.toList())
        // A refresh keeps the current day unless none is selected yet (0).
        if (!isRefresh || viewModel.mutableCurrentSelectedId.value == 0){
            viewModel.mutableCurrentSelectedId.value = viewModel.firstDayId
        }
    }
}
