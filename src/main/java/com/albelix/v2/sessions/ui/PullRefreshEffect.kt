/*
 * Runs a pull-to-refresh: shows the refreshing flag during a forced fetch that keeps the day
 * cache.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

class PullRefreshEffect(
    private val vm: SessionsViewModelContract,
    private val isListPullRefreshing: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        isListPullRefreshing.value = true
        try {
            vm.getSessions(forceRefresh = true, clearDayCache = false)
        } finally {
            // Cleared in finally so the indicator stops even if the fetch throws or is cancelled.
            isListPullRefreshing.value = false
        }
    }
}
