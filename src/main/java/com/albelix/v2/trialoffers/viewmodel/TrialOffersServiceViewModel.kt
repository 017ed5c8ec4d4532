/*
 * Loads the trial offers' services as soon as the view model is created and exposes them as a
 * StateFlow of UiState. Every call to retry sets LoadingState first and then launches a fresh
 * fetch in viewModelScope, which ends in SuccessState or ErrorState.
 */
package com.albelix.v2.trialoffers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.trialoffers.repository.TrialOfferRepository
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import trialoffer.TrialOfferServicesResponse

/** The trial offers' services (written from its callers, TrialOffersContent and TrialOffersServicesScreen). */
class TrialOffersServiceViewModel(private val repository: TrialOfferRepository) : ViewModel() {
    private val _state = MutableStateFlow<UiState<TrialOfferServicesResponse>>(LoadingState)
    val state: StateFlow<UiState<TrialOfferServicesResponse>> = _state

    init {
        retry()
    }

    fun retry() {
        _state.value = LoadingState
        viewModelScope.launch {
            // A thrown error, or a reply of another type that makes the cast fail, becomes
            // ErrorState.
            _state.value = runCatching { repository.fetchTrialOfferServices("") as TrialOfferServicesResponse }
                .fold({ SuccessState(it) }, { ErrorState(it) })
        }
    }
}
