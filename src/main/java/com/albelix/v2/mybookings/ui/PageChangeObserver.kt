/*
 * Runs a snapshot flow built from the pager state through OperatorFlow mode 0, so only near-zero
 * pairs continue, then through LambdaFlow to a collector built from the view model.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.e
import androidx.compose.foundation.text.input.internal.a_2
import androidx.compose.runtime.snapshotFlow
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun PageChangeObserver(
    pagerState: PagerState,
    vm: MyBookingsViewModel
) {
    val snapshot = snapshotFlow(e(pagerState, 6))
    val stable = OperatorFlow(snapshot, 0)
    // distinctUntilChanged drops consecutive repeats before they reach the view model.
    LambdaFlow(stable, 0).distinctUntilChanged().collect(a_2(vm, 8))
}
