/*
 * Hides the view model's loader when a day's work ends, as a suspending scope block.
 */
package com.albelix.v2.sessions.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Clears the loading indicator for a selected day.
 */
internal class ClearDayLoadingLambda(
    private val viewModel: SessionsViewModel,
    private val dayId: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If another day is selected by now, its loader is left unchanged.
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableShowLoader.value = false
        }
    }
}
