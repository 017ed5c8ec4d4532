/*
 * Loads a module's appointment types into a state flow as soon as the view model is created, and
 * again on each retry. Each load shows LoadingState, fetches through the repository, and turns
 * every JSON object of the answer into a Service with Gson. Any failure along the way, including
 * an unexpected answer type, becomes ErrorState. The factory builds this view model over a
 * repository for its module.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import appointment.Service
import com.albelix.module.Module
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.repository.AppointmentTypesResponse
import com.albelix.v2.appointments.repository.fetchService
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The module's appointment types (written from its callers, AppointmentNavContent and AppointmentMainScreen). */
class AppointmentTypesViewModel(private val repository: AppointmentRepository) : ViewModel() {
    private val _state = MutableStateFlow<UiState<List<Service>>>(LoadingState)
    val state: StateFlow<UiState<List<Service>>> = _state

    init {
        retry()
    }

    /**
     * Resetting to LoadingState first makes a retry show the spinner again. Overlapping retries
     * each write their own result, and the last to finish wins.
     */
    fun retry() {
        _state.value = LoadingState
        viewModelScope.launch {
            _state.value = runCatching {
                (repository.fetchService("") as AppointmentTypesResponse).appointmentTypes
                    .map { Gson().fromJson(it.toString(), Service::class.java) }
            }.fold({ SuccessState(it) }, { ErrorState(it) })
        }
    }
}

class AppointmentTypesFactory(private val module: Module) : ViewModelProvider.Factory {
    /**
     * Returns this view model whatever class is asked for, through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppointmentTypesViewModel(AppointmentRepository(module)) as T
}
