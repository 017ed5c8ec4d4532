package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Emit a navigation event to open the session detail screen.
 */
internal class EmitSelectedItemId(
    private val viewModel: SessionsViewModel,
    private val item: SessionListItemPresentable
) {
    suspend operator fun invoke() {
        // Navigates via the event flow, not state; emit may suspend.
        viewModel.mutableListEvents.emit(NavigateToDetail(item.id))
    }
}
