/*
 * Runs see-all loads and publishes their progress as a StateFlow that starts at Idle. Each load
 * call sets Loading, replaces the running job, and then sets SuccessState with the repository's
 * response or ErrorState with the failure message.
 */
package com.albelix.v2.fitness.see_all.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.fitness.see_all.repository.SeeAllRepository
import com.albelix.v2.fitness.see_all.repository.fetchSeeAllList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SeeAllViewModel(private val repo: SeeAllRepository = SeeAllRepository()) : ViewModel() {
    private val _state = MutableStateFlow<SeeAllState>(Idle)
    val state: StateFlow<SeeAllState> = _state
    private var loadJob: Job? = null

    fun load(userId: String, widgetId: String) {
        _state.value = Loading
        // Each call cancels the previous fetch, so only the latest request sets the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val response = repo.fetchSeeAllList(userId, widgetId)
                _state.value = SuccessState(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An exception with a null message shows "Something went wrong" instead.
                _state.value = ErrorState(e.message ?: "Something went wrong")
            }
        }
    }
}
