/*
 * Suspending scope block that reloads by awaiting the view model's loadProfileMembers; invoke
 * returns only after that call completes.
 */
package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the view model's suspending loadProfileMembers.
 */
internal class RefreshSessionsLambda(
    private val viewModel: SessionsViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadProfileMembers()
    }
}
