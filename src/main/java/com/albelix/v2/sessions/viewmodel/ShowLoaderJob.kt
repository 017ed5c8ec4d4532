/*
 * Reloads the sessions through the view model, keeping the scroll position.
 */
package com.albelix.v2.sessions.viewmodel

class ShowLoaderJob(
    private val viewModel: SessionsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.refreshSessions(preserveScroll = true)
    }
}
