/*
 * Puts the view model into an error state carrying an IllegalStateException for a bad date range;
 * the new value replaces whatever state was set before.
 */
package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope
import session.status.ErrorState

/**
 * Emits an invalid date range error state.
 */
internal class InvalidDateRangeErrorEmitter(
    private val viewModel: SessionsViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = ErrorState(
            IllegalStateException("Invalid date range")
        )
    }
}
