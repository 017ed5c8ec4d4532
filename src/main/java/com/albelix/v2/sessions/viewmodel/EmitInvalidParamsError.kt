/*
 * Replaces the view model's list state with an error state wrapping a fixed
 * invalid-request-parameters exception, overwriting any earlier state.
 */
package com.albelix.v2.sessions.viewmodel

import session.status.ErrorState

/**
 * Report an invalid request parameters error.
 */
internal class EmitInvalidParamsError(
    private val viewModel: SessionsViewModelLite
) {
    operator fun invoke() {
        viewModel.mutableState.value = ErrorState(
            IllegalArgumentException("Invalid request parameters")
        )
    }
}
