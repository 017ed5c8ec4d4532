package com.albelix.v2.trialoffers.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body TrialOfferViewModelAction mode 1 launches once a grant action is done: the held schedule action runs again. */
class GetSessionResultRunnable(
    private val viewModel: TrialOfferScheduleViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resumeAfterGrant()
    }
}
