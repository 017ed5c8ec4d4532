/*
 * Composes the bookings screen as a title, a tab row and a three-page horizontal pager. The page
 * content comes from a BookingsPagerPage built once from the view model's collected flows and
 * several shared Boolean states. The view model is reloaded when the screen enters the
 * composition, and PageSelectionSync runs again each time the visible page changes.
 * BookingsPullToRefresh wraps a page's list in pull-to-refresh, and BookingsListContent draws
 * either its rows or an empty state with a reload button.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.sessions.repository.SessionItem
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.launch
import theme.ColorScheme
import theme.ThemeManager

/** The my-bookings pages' titles (upcoming, waitlist, past), as BookingsPagerPage numbers them. */
private val PAGE_TITLES = listOf("Upcoming", "Waitlist", "Past")

/**
 * The member's bookings (written from its callers: the graph's myBookings route, ComposableScreenLambda
 * and ScreenContentLambda): tabs over a pager of the upcoming, waitlist and past bookings
 * (BookingsPagerPage), each page pulled to refresh; a booking opens through onItemClick.
 */
@Composable
fun MyBookingsScreen(
    onBack: () -> Unit,
    viewModel: MyBookingsViewModel,
    onItemClick: (Any?) -> Unit,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    fromCartAfterPaymentSuccess: Boolean = false,
) {
    // The page count is read from PAGE_TITLES, so the tabs and pages stay the same length (3).
    val pagerState = rememberPagerState(pageCount = { PAGE_TITLES.size })
    val scope = rememberCoroutineScope()
    // The State holders, not their values, go to BookingsPagerPage, because that object is
    // remembered once and must still read each new emission.
    val bookingsState = viewModel.bookings.collectAsState()
    val loadingState = viewModel.isLoading.collectAsState()
    val pastLoadingState = viewModel.isPastLoading.collectAsState()
    val errorState = viewModel.isError.collectAsState()
    val busyState = remember { mutableStateOf(false) }
    // Created once and shared: InitialLoadSettler receives this one, and BookingsPagerPage
    // receives notSettled derived from it.
    val initialRemoteLoadSettled = remember { mutableStateOf(false) }
    val notSettled = remember { mutableStateOf(true) }
    val noHint = remember { mutableStateOf(false) }
    ReloadSessionsEffect(lifecycleOwner, viewModel)
    InitialLoadSettler(loadingState, initialRemoteLoadSettled)
    // Recomputed on every recomposition, so notSettled stays the inverse of
    // initialRemoteLoadSettled.
    notSettled.value = !initialRemoteLoadSettled.value
    // Keyed on currentPage, so a page change cancels any running sync and starts a new one.
    LaunchedEffect(pagerState.currentPage) { PageSelectionSync(viewModel, pagerState) }
    // Rebuilt only when pagerState or viewModel changes, so the theme and onItemClick captured
    // here stay those of the first composition until then.
    val page = remember(pagerState, viewModel) {
        BookingsPagerPage(pagerState, ThemeManager.getTheme(), scope, viewModel, onItemClick, bookingsState, loadingState,
            pastLoadingState, errorState, busyState, notSettled, noHint, noHint)
    }
    Column(Modifier.fillMaxSize()) {
        Text("My bookings", modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        TabRow(selectedTabIndex = pagerState.currentPage) {
            PAGE_TITLES.forEachIndexed { index, title ->
                Tab(selected = pagerState.currentPage == index, onClick = { scope.launch { PageScroller(pagerState, index) } }, text = { Text(title) })
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), pageContent = page.content)
    }
}

/** Loads the bookings each time the list comes into the composition (first open, back from a booking's detail). */
@Composable
fun ReloadSessionsEffect(owner: LifecycleOwner, viewModel: MyBookingsViewModel) {
    // The owner serves only as an effect key, so reload runs again only when the owner or view
    // model instance changes, not on lifecycle events.
    LaunchedEffect(owner, viewModel) { viewModel.reload() }
}

/** A page's bookings, pulled to refresh (written from BookingsPagerPage and MyBookingsContentLambda). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingsPullToRefresh(
    bookings: List<*>,
    actions: ColorScheme,
    isRefreshing: Boolean,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    isEmpty: Boolean,
    onRetry: () -> Unit,
    onItemClick: Function1<*, *>,
) {
    // The refresh indicator follows isLoading, while the content receives both flags separately.
    PullToRefreshBox(isRefreshing = isLoading, onRefresh = onRefresh, modifier = Modifier.fillMaxSize(),
        content = BookingsRefreshContent(isRefreshing, isEmpty, bookings, actions, isLoading, onRetry, onItemClick).content)
}

/**
 * The list of a page's bookings (written from BookingsRefreshContent): a row per booking (title,
 * day and time, trainer, status) that opens it, or the empty state when the page has none.
 */
class BookingsListContent(
    val bookings: List<*>,
    val isEmpty: Boolean,
    val actions: ColorScheme,
    val isLoading: Boolean,
    val onRefresh: () -> Unit,
    val onItemClick: Function1<*, *>,
) {
    /**
     * Built once per instance, so the lambda reads the constructor values this object was created
     * with.
     */
    val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (bookings.isEmpty() && !isEmpty) {
            Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("No bookings yet")
                TextButton(onClick = onRefresh) { Text("Reload") }
            }
        } else {
            // Every row is composed at once inside one scrolling column.
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // Each element is cast to SessionListItemPresentable, so an element of another
                // type throws ClassCastException.
                bookings.forEach { booking ->
                    val item = booking as SessionListItemPresentable
                    // The stored Function1<*, *> is cast to take Any?, so it can be invoked with
                    // the row's item.
                    @Suppress("UNCHECKED_CAST")
                    Column(Modifier.fillMaxWidth().clickable { (onItemClick as (Any?) -> Unit)(item) }.padding(16.dp)) {
                        Text(item.getTitle(), fontWeight = FontWeight.Bold)
                        (item as? SessionItem)?.let { Text("${it.date} ${it.startTime}") }
                        item.getSecondaryName()?.let { Text(it) }
                        // Only the first character is uppercased, so "booked" shows as "Booked".
                        Text(item.status.replaceFirstChar { it.uppercase() }, color = Color.Gray)
                    }
                    // A divider follows every row, including the last one.
                    HorizontalDivider()
                }
            }
        }
    }
}
