package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope
import session.status.ErrorState

/**
 * Emits an error state for a missing session module.
 */
internal class MissingModuleErrorEmitter(
    private val viewModel: SessionsViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh exception is built on each run; it travels inside the state and is never thrown.
        viewModel.mutableState.value = ErrorState(
            IllegalArgumentException("Missing SessionModule")
        )
    }
}
