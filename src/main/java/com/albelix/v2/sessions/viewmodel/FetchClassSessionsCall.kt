/*
 * Hands a map with arbitrary values to the full view model's repository fetch and returns its
 * Result untouched, changing no state.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Fetch class sessions with the given params.
 */
internal class FetchClassSessionsCall(
    private val viewModel: SessionsViewModel,
    private val params: Map<String, Any>
) {
    suspend operator fun invoke(): Result<List<SessionListItemPresentable>> {
        return viewModel.repository.fetchClassSessions(params)
    }
}
