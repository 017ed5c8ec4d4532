/*
 * Chooses what fills a box: a centred progress indicator when isRefreshing is set and isEmpty is
 * not, otherwise the bookings list built by BookingsListContent.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.ColorScheme

class BookingsRefreshContent(
    val isRefreshing: Boolean,
    val isEmpty: Boolean,
    val bookings: List<*>,
    val actions: ColorScheme,
    val isLoading: Boolean,
    val onRefresh: () -> Unit,
    val onItemClick: Function1<*, *>,
) {
    val content: @Composable BoxScope.() -> Unit = {
        if (isRefreshing && !isEmpty) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The list content runs as an extension on the BoxWithConstraints scope, which
                // gives it the box's constraints, and every list input passes through unchanged.
                BookingsListContent(bookings, isEmpty, actions, isLoading, onRefresh, onItemClick).content(this)
            }
        }
    }
}
