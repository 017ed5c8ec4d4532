/*
 * Replaces the view model's list state with an error state wrapping a fixed invalid-date-range
 * exception.
 */
package com.albelix.v2.sessions.viewmodel

import session.status.ErrorState

/**
 * Report an invalid date range error.
 */
internal class EmitInvalidDateRangeError(
    private val viewModel: SessionsViewModelLite
) {
    operator fun invoke() {
        viewModel.mutableState.value = ErrorState(
            IllegalStateException("Invalid date range")
        )
    }
}
