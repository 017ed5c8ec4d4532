package com.albelix.v2.sessions.viewmodel

import session.status.LoadingState

/**
 * Emit a loading state for the session list.
 */
internal class EmitRefreshSignal(
    private val viewModel: SessionsViewModelLite
) {
    operator fun invoke() {
        // Replaces any prior loaded, empty or error state with loading.
        viewModel.mutableState.value = LoadingState
    }
}
