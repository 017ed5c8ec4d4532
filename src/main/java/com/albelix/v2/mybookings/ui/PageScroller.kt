/*
 * Animates the pager to the given page and suspends until the scroll ends.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun PageScroller(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
