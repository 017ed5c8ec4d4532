package com.albelix.v2.trialoffers.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body TrialOfferViewModelAction mode 0 launches in the view model's scope: reloads the trial-offer detail. */
class GetSessionRunnable(
    private val viewModel: TrialOfferScheduleViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reloadDetail()
    }
}
