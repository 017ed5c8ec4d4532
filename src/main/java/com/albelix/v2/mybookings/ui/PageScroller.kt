package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Declared suspend, so callers must run it inside a coroutine.
 */
private suspend fun PageScroller(pagerState: PagerState, index: Int) {
    PagerState.i(pagerState, index)
}
