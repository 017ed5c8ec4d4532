/*
 * Draws one page of the bookings tab pager. The page index picks the upcoming, waiting or past
 * list, and several state flags decide which loading indicator applies. Everything goes to
 * BookingsPullToRefresh along with refresh and retry actions on the view model.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import bookings.MyBookingsState
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.ColorScheme

private const val TAB_UPCOMING = 0
private const val TAB_WAITING = 1
private const val TAB_PAST = 2

class BookingsPagerPage(
    val pagerState: PagerState,
    val actions: ColorScheme,
    val scope: CoroutineScope,
    val viewModel: MyBookingsViewModel,
    val onItemClick: Function1<*, *>,
    val bookingsState: State<MyBookingsState>,
    val loadingState: State<Boolean>,
    val refreshingState: State<Boolean>,
    val errorState: State<Boolean>,
    val busyState: MutableState<Boolean>,
    val upcomingState: State<Boolean>,
    val waitingState: State<Boolean>,
    val hintState: State<Boolean>,
) {
    val content: @Composable PagerScope.(Int) -> Unit = { page ->
        val tabBookings = when (page) {
            TAB_UPCOMING -> bookingsState.value.upcoming
            TAB_WAITING -> bookingsState.value.waiting
            else -> bookingsState.value.past
        }
        // Upcoming and waiting tabs share one loading flag, the past tab has its own
        val showTabSpinner =
            if (page == TAB_UPCOMING || page == TAB_WAITING) {
                loadingState.value
            } else {
                refreshingState.value
            }
        val loadingEmpty =
            bookingsState.value.past.isEmpty() &&
                !refreshingState.value &&
                !errorState.value
        val contentLoading =
            !busyState.value && (
                (upcomingState.value && page == pagerState.currentPage && tabBookings.isEmpty() && !showTabSpinner)
                    || (page == TAB_PAST && loadingEmpty && (waitingState.value || hintState.value))
                )
        val retrySpinner = showTabSpinner && tabBookings.isEmpty()
        BookingsPullToRefresh(
            bookings = tabBookings,
            actions = actions,
            isRefreshing = contentLoading,
            isLoading = busyState.value,
            onRefresh = remember(scope, viewModel, pagerState) {
                { scope.launch { PullRefreshAction(viewModel, pagerState, busyState) }; Unit }
            },
            isEmpty = retrySpinner,
            onRetry = remember(viewModel) { { viewModel.reload() } },
            onItemClick = onItemClick,
        )
    }
}
