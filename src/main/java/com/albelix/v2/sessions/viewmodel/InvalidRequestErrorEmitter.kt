/*
 * Puts the view model into an error state wrapping an IllegalArgumentException about request
 * parameters, overwriting the current state value in one assignment.
 */
package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope
import session.status.ErrorState

/**
 * Emits an invalid request parameters error state.
 */
internal class InvalidRequestErrorEmitter(
    private val viewModel: SessionsViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = ErrorState(
            IllegalArgumentException("Invalid request parameters")
        )
    }
}
