package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerState
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl

/**
 * vm must be a MyBookingsViewModelImpl, or the cast throws ClassCastException.
 */
private fun PageSelectionSync(vm: MyBookingsViewModel, pagerState: PagerState) {
    val current = pagerState.m()
    (vm as MyBookingsViewModelImpl).onPageSelected(current)
}
