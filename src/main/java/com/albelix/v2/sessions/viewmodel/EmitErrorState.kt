package com.albelix.v2.sessions.viewmodel

import session.status.ErrorState

/**
 * Emit a global error state for the session list.
 */
internal class EmitErrorState(
    private val viewModel: SessionsViewModelLite,
    private val error: Throwable
) {
    operator fun invoke() {
        // The error is stored as given, not wrapped or thrown.
        viewModel.mutableState.value = ErrorState(error)
    }
}
