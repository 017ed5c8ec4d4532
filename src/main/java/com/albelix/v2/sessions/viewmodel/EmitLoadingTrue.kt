package com.albelix.v2.sessions.viewmodel

/**
 * Signal that list loading has started.
 */
internal class EmitLoadingTrue(
    private val viewModel: SessionsViewModel
) {
    operator fun invoke() {
        // Day load success or error clears this, unless forceRefresh was set.
        viewModel.mutableShowLoader.value = true
    }
}
