package com.albelix.v2.fitness.challengeDetail.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import challenges.Challenge
import challenges.FitnessRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A challenge's detail: loads it, and joins it once the member confirms the join dialog. */
class ChallengeDetailViewModel : ViewModel() {
    private val _challenge = MutableStateFlow<Challenge?>(null)
    val challenge: StateFlow<Challenge?> = _challenge
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error
    private var repository: FitnessRepository? = null

    fun load(userId: String, id: String) {
        val repo = FitnessRepository(userId).also { repository = it }
        viewModelScope.launch {
            try {
                _challenge.value = repo.challenge(id)
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /** The join dialog's confirm: joins the challenge, whose answer (its new status) is shown. */
    fun onDialogConfirmed() {
        val id = _challenge.value?.id ?: return
        val repo = repository ?: return
        viewModelScope.launch {
            try {
                _challenge.value = repo.join(id)
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }
}
