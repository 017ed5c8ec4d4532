package com.albelix.v2.mybookings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import bookings.MyBookingsState
import com.albelix.module.MFBookingModule
import com.albelix.module.Module
import com.albelix.v2.mybookings.repository.MyBookingsRepository
import com.albelix.v2.mybookings.repository.MyBookingsRepositoryImpl
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the v2 my bookings (written from its callers: the pager pages, the pull to refresh,
 * the page sync and the screen): the member's upcoming, waiting and past bookings and their loading
 * flags.
 */
interface MyBookingsViewModel {
    val bookings: StateFlow<MyBookingsState>
    /** The upcoming and waiting pages are loading. */
    val isLoading: StateFlow<Boolean>
    /** The past page is loading. */
    val isPastLoading: StateFlow<Boolean>
    /** The last load of a page failed. */
    val isError: StateFlow<Boolean>
    /** Loads every page again. */
    fun reload()
    /** Loads the page again (pull to refresh), returning when it has loaded. */
    suspend fun pullToRefresh(page: Int)
}

class MyBookingsViewModelImpl(
    private val module: Module?,
    private val repository: MyBookingsRepository,
) : ViewModel(), MyBookingsViewModel {
    private val state = MutableStateFlow(MyBookingsState())
    private val loading = MutableStateFlow(false)
    private val pastLoading = MutableStateFlow(false)
    private val error = MutableStateFlow(false)
    private var upcomingFailed = false
    private var pastFailed = false
    /** The page the pager shows. */
    val selectedPage = MutableStateFlow(0)

    override val bookings: StateFlow<MyBookingsState> = state
    override val isLoading: StateFlow<Boolean> = loading
    override val isPastLoading: StateFlow<Boolean> = pastLoading
    override val isError: StateFlow<Boolean> = error

    fun onPageSelected(page: Int) {
        selectedPage.value = page
    }

    override fun reload() {
        viewModelScope.launch { loadUpcoming() }
        viewModelScope.launch { loadPast() }
    }

    override suspend fun pullToRefresh(page: Int) {
        if (page == 2) loadPast() else loadUpcoming()
    }

    private suspend fun loadUpcoming() {
        loading.value = true
        @Suppress("UNCHECKED_CAST")
        val result = repository.loadUpcomingAndWaiting_gIAlu_s(module as? MFBookingModule)
            as Result<Pair<List<SessionListItemPresentable>, List<SessionListItemPresentable>>>
        result.onSuccess { (upcoming, waiting) -> state.value = state.value.copy(upcoming = upcoming, waiting = waiting) }
        upcomingFailed = result.isFailure
        error.value = upcomingFailed || pastFailed
        loading.value = false
    }

    private suspend fun loadPast() {
        pastLoading.value = true
        @Suppress("UNCHECKED_CAST")
        val result = repository.loadPast_gIAlu_s(module as? MFBookingModule)
            as Result<List<SessionListItemPresentable>>
        result.onSuccess { state.value = state.value.copy(past = it) }
        pastFailed = result.isFailure
        error.value = upcomingFailed || pastFailed
        pastLoading.value = false
    }
}

/** Builds the my-bookings view model of the module (MyBookingsFragment). */
class MyBookingsViewModelFactory(private val module: Module?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MyBookingsViewModelImpl(module, MyBookingsRepositoryImpl(module)) as T
}
