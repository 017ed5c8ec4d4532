/*
 * Suspending scope block that clears the view model's stored sessions by calling clearSessions
 * when invoked.
 */
package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ForceLogoutLambda(
    private val viewModel: SessionsViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.clearSessions()
    }
}
