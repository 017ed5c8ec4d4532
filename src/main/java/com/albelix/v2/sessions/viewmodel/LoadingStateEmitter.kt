/*
 * Switches the view model's shared state to the LoadingState object, replacing any loaded, empty
 * or error state set earlier.
 */
package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope
import session.status.LoadingState

/**
 * Sets the UI to the loading state.
 */
internal class LoadingStateEmitter(
    private val viewModel: SessionsViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = LoadingState
    }
}
