/*
 * Returns a composable content lambda that takes the surrounding padding and chooses a view from
 * the sessions fetch state. Every state is passed as a `State` holder and read inside the lambda,
 * so changing one recomposes only this content. In the loaded state it finds the selected day's
 * sessions and narrows them by the search query. It then shows an empty message, a search result
 * list, or the day's session tabs below a calendar strip. Day taps from both the calendar and the
 * tabs go through `SessionActionCallback` to `viewModel.selectDay`.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.albelix.bettergll.R
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionCalendarDayDataProtocol
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.sessions.ui.subviews.SessionListView
import com.albelix.v2.sessions.ui.subviews.SessionTabView
import com.albelix.v2.sessions.ui.subviews.calendarView.MFACalendarView
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import state.ClassFetchState
import state.filterBySearchQuery

import style.ThemeColors

/**
 * Content of the "Classes" tab, laid out inside the given padding.
 *
 *   - Idle:    "No classes yet." message
 *   - Loading: centered CircularProgressIndicator
 *   - Error:   ErrorView with the failure's message
 *   - Loaded:  calendar on top, followed by the search results or the
 *              session tabs of the selected day
 */
fun sessionsListContent(
    theme: ThemeColors,
    sessionsState: State<ClassFetchState>,
    selectedDayId: State<Int>,
    selectedMonth: State<Int>,
    searchQuery: State<String>,
    isSearchActive: State<Boolean>,
    module: com.albelix.module.Module,
    router: NavHostController,
    viewModel: SessionsViewModelContract,
    scope: CoroutineScope,
    isLoading: State<Boolean>,
    isRefreshing: MutableState<Boolean>,
    selectedTab: MutableState<Int>,
    showTabs: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit = { padding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(Color(theme.tintAndShade.toArgb()))
    ) {
        // Reading `sessionsState.value` here subscribes this content to the fetch state, so each
        // change of state reruns this `when`.
        when (val fetchState = sessionsState.value) {
            is ClassFetchState.Idle -> {
                NoDataView(null, "No classes yet.", null)
            }

            is ClassFetchState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is ClassFetchState.Loaded -> {
                // The loaded list is treated as calendar month data, both for the day lookup below
                // and for `MFACalendarView`.
                @Suppress("UNCHECKED_CAST")
                val calendarData = fetchState.sessions as List<SessionCalendarDataModel>

                // Sessions of the currently selected day.
                val sessionsByDay: List<SessionListItemPresentable> = remember(
                    calendarData,
                    selectedDayId.value,
                    selectedMonth.value
                ) {
                    // Flattens the days of all months and keeps only days implementing
                    // `SessionCalendarDayDataProtocol`. It takes the first day whose id equals the
                    // selected id. For example, if no day has id 5 and 5 is selected, the result
                    // is an empty list. `selectedMonth` is only a key here: the result is
                    // recomputed on a month change even though the lambda does not read it.
                    calendarData
                        .flatMap { it.days }
                        .filterIsInstance<SessionCalendarDayDataProtocol>()
                        .firstOrNull { it.id == selectedDayId.value }
                        ?.sessions ?: emptyList()
                }
                // Search results, only while the search is active with a query.
                val filteredSessions: List<SessionListItemPresentable> = remember(
                    searchQuery.value,
                    sessionsByDay,
                    isSearchActive.value
                ) {
                    // This uses the same condition as `hasSearch`, so a non-empty result only ever
                    // appears while a search is showing.
                    if (isSearchActive.value &&
                        searchQuery.value.isNotEmpty()
                    ) {
                        filterBySearchQuery(sessionsByDay, searchQuery.value)
                    } else {
                        // Outside an active search with text, the filter is skipped entirely and
                        // nothing is matched.
                        emptyList()
                    }
                }
                // Because this matches the filter condition, `hasSearch` being true with an empty
                // `filteredSessions` means the query had no hits among the selected day's
                // sessions.
                val hasSearch =
                    isSearchActive.value && searchQuery.value.length > 0

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(theme.tintAndShade.toArgb())),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The calendar sits in a fixed 100 dp strip in the primary color, above
                    // whatever list or tabs follow.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                100.dp
                            )
                            .background(
                                Color(theme.primary.toArgb())
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // `remember(viewModel)` keeps one callback instance across recompositions
                        // and only builds a new one when the view model changes.
                        MFACalendarView(
                            calendarData,
                            selectedDayId.value,
                            remember(viewModel) { SessionActionCallback.CalendarSelectDay(viewModel) },
                            Modifier
                                .fillMaxWidth()
                                .background(
                                    Color(theme.primary.toArgb())
                                )
                        )
                    }

                    // There are three outcomes: a search with no hits, a search with hits, or no
                    // search, which shows the day's tabs.
                    if (hasSearch &&
                        filteredSessions.isEmpty()) {
                        // While loading or refreshing, the empty message is held back, so nothing
                        // is shown below the calendar until the data settles.
                        if (!isLoading.value && !isRefreshing.value) {
                            NoDataView(
                                stringResource(R.string.mf_list_msg_title_empty),
                                stringResource(R.string.mf_list_calendar_msg_empty)
                            )
                        }
                    } else if (hasSearch) {
                        SessionListView(
                            filteredSessions,
                            module,
                            router,
                            false,
                            {},
                            Color(theme.tintAndShade.toArgb()),
                            viewModel
                        )
                    } else {
                        // This state is remembered, so it starts from selectedTab.value once and
                        // keeps the user's selection across recompositions.
                        val selectedTabState = remember { mutableIntStateOf(selectedTab.value) }
                        // `snapshotFlow` emits the current day id when collection starts, and
                        // `drop(1)` skips it, so only a later day change resets the tab. For
                        // example, with tab 2 open, selecting another day sets the tab to 0. That
                        // changes the key, which restarts this effect, and the restarted collector
                        // again ignores the current id.
                        LaunchedEffect(selectedTabState.value) {
                            // Returns to the first tab whenever another day gets selected.
                            snapshotFlow { selectedDayId.value }
                                .drop(1)
                                .collect { selectedTabState.intValue = 0 }
                        }

                        // Reading these values here subscribes the content to them, so toggling
                        // the tabs or refreshing recomposes the tab view.
                        val showTab = showTabs.value
                        val refreshing = isRefreshing.value

                        SessionTabView(
                            selectedTabState,
                            calendarData,
                            showTab,
                            {
                                // `showTabs.value` is read when the click runs, not when the
                                // content was composed, so the toggle always flips the latest
                                // value.
                                scope.launch {
                                    viewModel.setSelectShowTab(!showTabs.value)
                                }
                            },
                            module,
                            router,
                            viewModel,
                            refreshing,
                            remember(viewModel) { SessionActionCallback.TabSelectDay(viewModel) }
                        )
                    }
                }
            }

            is ClassFetchState.Error -> {
                // A fixed fallback text is shown when the error carries no message.
                ErrorView(
                    null,
                    fetchState.error.message ?: "Something went wrong in Session view",
                    null,
                    false
                )
            }
        }
    }
}
