/*
 * Passes the pager's current page to the view model; any implementation other than
 * MyBookingsViewModelImpl makes the cast throw ClassCastException.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerState
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl

internal fun PageSelectionSync(vm: MyBookingsViewModel, pagerState: PagerState) {
    val current = pagerState.currentPage
    (vm as MyBookingsViewModelImpl).onPageSelected(current)
}
