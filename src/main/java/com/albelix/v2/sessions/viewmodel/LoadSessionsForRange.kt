/*
 * Applies sessions fetched for a date range: stores them, counts the load, then either resets to
 * an empty state or rebuilds calendar data and loads a page.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable
import java.util.Date
import session.status.EmptyState
import session.status.LoadedState

/**
 * Apply the sessions loaded for a date range and update cache + paging.
 */
internal class LoadSessionsForRange(
    private val viewModel: SessionsViewModelLite,
    private val sessionList: List<SessionListItemPresentable>,
    private val startDate: Date,
    private val endDate: Date,
    private val isRefresh: Boolean
) {
    operator fun invoke() {
        viewModel.updateSessionList(sessionList)
        viewModel.mutableLoadCount.value = viewModel.mutableLoadCount.value + 1
        // Empty input resets the page to zero and returns before any calendar building.
        if (sessionList.isEmpty()) {
            viewModel.daySessionList.clear()
            viewModel.mutableCurrentSessions.value = emptyList()
            viewModel.mutableState.value = EmptyState
            viewModel.mutableCurrentPage.value = 0
            return
        }

        viewModel.buildCalendarData(startDate, endDate)

        // Publishes a copy of the day list filled by buildCalendarData.
        viewModel.mutableState.value = LoadedState(viewModel.daySessionList.toList())
        // A refresh keeps the current page; otherwise it is set to the page size.
        if (!isRefresh) {
            viewModel.mutableCurrentPage.value = viewModel.getPageSize()
        }
        viewModel.loadPage(viewModel.mutableCurrentPage.value)
    }
}
