package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

class SessionsReloadEffect(
    private val vm: SessionsViewModelContract,
    private val listSavedStateHandle: SavedStateHandle,
    private val shouldReloadFromDetail: State<Boolean>,
    private val shouldClearDayCache: State<Boolean>,
    private val isBackRefreshLoading: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // Reload data when coming back from detail screen if flag is set
        // or when forcing a day-cache clear.
        if (shouldReloadFromDetail.value || shouldClearDayCache.value) {
            isBackRefreshLoading.value = true
            // Day cache is cleared only for SessionsViewModel; other contract implementations
            // always get false.
            val clearDayCache = shouldClearDayCache.value && vm is SessionsViewModel
            vm.getSessions(forceRefresh = true, clearDayCache = clearDayCache)
            isBackRefreshLoading.value = false
            // Reset the flag and day-cache clear request
            listSavedStateHandle["sessions_should_reload"] = false
            listSavedStateHandle["sessions_clear_day_cache"] = false
        }
    }
}
