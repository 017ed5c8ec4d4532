package com.albelix.v2.trialoffers.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The trial-offer view model as the login-flow callback sees it (MultiCallbackHandler's default
 * mode, built by TrialOfferScheduleViewModel with itself as payload): its schedule-action loader,
 * the end of a login flow without a licence action, and a page to open.
 */
abstract class TrialOfferViewModel : ViewModel() {
    abstract val loadingState: MutableStateFlow<Boolean>

    abstract fun onLoginFlowComplete()

    abstract suspend fun openExternalUrl(url: String?)
}
