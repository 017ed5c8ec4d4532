/*
 * Holds the refreshing flag true while the current page is pull-refreshed.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel

internal suspend fun PullRefreshAction(
    vm: MyBookingsViewModel,
    pagerState: PagerState,
    isListPullRefreshing: MutableState<Boolean>
) {
    isListPullRefreshing.value = true
    // The finally block clears the flag even if the refresh throws or is cancelled, so the
    // indicator cannot stay on.
    try {
        vm.pullToRefresh(pagerState.currentPage)
    } finally {
        isListPullRefreshing.value = false
    }
}
