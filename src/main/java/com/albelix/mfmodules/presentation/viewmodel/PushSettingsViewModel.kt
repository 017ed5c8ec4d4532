package com.albelix.mfmodules.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.notifications.data.repository.NotificationSettingsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** State of the push settings screen; a toggle is saved through the repository and undone if that fails. */
class PushSettingsViewModel(private val repository: NotificationSettingsRepository) : ViewModel() {

    private val allClubsState = MutableStateFlow(
        repository.pushScope() == NotificationSettingsRepository.SCOPE_ALL_CLUBS
    )
    private val errorState = MutableStateFlow<String?>(null)

    /** True when pushes come from all the member's clubs, false for the default club only. */
    val allClubs: StateFlow<Boolean> = allClubsState

    /** The message of the last failed update, or null. */
    val error: StateFlow<String?> = errorState

    fun setAllClubs(enabled: Boolean) {
        allClubsState.value = enabled
        errorState.value = null
        viewModelScope.launch {
            try {
                repository.updatePushSettings(
                    if (enabled) NotificationSettingsRepository.SCOPE_ALL_CLUBS
                    else NotificationSettingsRepository.SCOPE_DEFAULT_CLUB_ONLY
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                allClubsState.value = !enabled
                errorState.value = e.message
            }
        }
    }
}
