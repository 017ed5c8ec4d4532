/*
 * Forwards a string-to-string parameter map to the repository's class-session fetch and returns
 * its result unchanged.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Fetch sessions directly with a raw param map.
 */
internal class FetchClassSessionsByParams(
    private val viewModel: SessionsViewModelLite,
    private val params: Map<String, String>
) {
    suspend operator fun invoke(): Result<List<SessionListItemPresentable>> {
        // No view model state is updated here; the caller handles the Result.
        return viewModel.repository.fetchClassSessions(params)
    }
}
