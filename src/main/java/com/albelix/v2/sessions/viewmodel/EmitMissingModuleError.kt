package com.albelix.v2.sessions.viewmodel

import session.status.ErrorState

/**
 * Report an error when the session module cannot be resolved.
 */
internal class EmitMissingModuleError(
    private val viewModel: SessionsViewModelLite
) {
    operator fun invoke() {
        // Overwrites the whole list state; the exception is carried, never thrown.
        viewModel.mutableState.value = ErrorState(
            IllegalArgumentException("Missing SessionModule")
        )
    }
}
