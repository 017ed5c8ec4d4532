/*
 * Hands a list button action straight to the view model's dispatchAction and suspends until it
 * returns.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.actions.ListButtonAction

class HandleListButtonJob(
    private val viewModel: SessionsViewModel,
) {
    suspend operator fun invoke(action: ListButtonAction) {
        viewModel.dispatchAction(action)
    }
}
