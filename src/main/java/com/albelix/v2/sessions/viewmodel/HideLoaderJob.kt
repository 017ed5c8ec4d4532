/*
 * Reloads sessions through the view model, resetting rather than preserving scroll.
 */
package com.albelix.v2.sessions.viewmodel

class HideLoaderJob(
    private val viewModel: SessionsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.refreshSessions(preserveScroll = false)
    }
}
