/*
 * Composables for the sessions screen's list area. SessionTabView collects the view model's
 * current sessions, optionally filters them to booked ones, and passes the result to
 * SessionListView, or to NoDataView when nothing is left. Each row's action button gets its label
 * and style from the view model, and a click goes back to it through onListButtonClicked.
 * SessionSearchBar is a controlled field: the caller owns the query and the back and clear
 * actions. The only UI state here is the tab index, which the caller owns as a MutableIntState.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.ScheduleButtonStyle
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import java.net.URLEncoder

/*
 * The sessions screen's subviews, written from their callers (sessionsListContent, SessionsTopBar).
 */

/** A centred message where there is nothing to show. */
@Composable
fun NoDataView(title: String?, message: String?, icon: Int? = null) {
    // The whole width is used, but the view is only as tall as its text.
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null or empty title is skipped. The same goes for the message, so with both empty only
        // the padding is left.
        if (!title.isNullOrEmpty()) Text(title, fontWeight = FontWeight.Bold)
        if (!message.isNullOrEmpty()) Text(message)
    }
}

/** The error of a failed load. */
@Composable
fun ErrorView(title: String?, message: String, icon: Int?, showRetry: Boolean) {
    // Unlike NoDataView, this fills all the space it is given and centres its text in it.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (!title.isNullOrEmpty()) Text(title, fontWeight = FontWeight.Bold)
            // The message is shown even when it is empty, because only the title is checked.
            Text(message)
        }
    }
}

/** The label a session's status shows. */
fun sessionStatusLabel(status: String): String = when (status) {
    "booked" -> "Booked"
    "full" -> "Full"
    "waitlisted" -> "On waitlist"
    "in_cart" -> "In cart"
    "open" -> "Available"
    else -> status
}

/**
 * The sessions as rows: a row opens the session's detail (sessionDetail/{id}); its list button
 * (book or waitlist, SessionsViewModelContract.getListButtonStatus) runs through the view model.
 */
@Composable
fun SessionListView(
    sessions: List<SessionListItemPresentable>,
    module: Module,
    navController: NavHostController,
    refreshing: Boolean,
    onRetry: () -> Unit,
    backgroundColor: Color,
    viewModel: SessionsViewModelContract,
) {
    // The background is on the LazyColumn itself, so it also covers any space below the last row.
    LazyColumn(Modifier.fillMaxSize().background(backgroundColor)) {
        // Rows are keyed by session id, so ids must be unique in the list, since LazyColumn
        // rejects duplicate keys. A tap URL-encodes the id into a single route segment, so "a/b"
        // becomes "sessionDetail/a%2Fb".
        items(sessions, key = { it.id }) { session ->
            Row(
                Modifier.fillMaxWidth()
                    .clickable { navController.navigate("sessionDetail/" + URLEncoder.encode(session.id, "UTF-8")) }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the text column all the width the button leaves, so the button
                // keeps its natural size at the end of the row.
                Column(Modifier.weight(1f)) {
                    Text(session.getTitle(), fontWeight = FontWeight.Bold)
                    // Null parts are dropped before joining. For example, ("Room 2", "45 min")
                    // gives "Room 2 · 45 min", ("Room 2", null) gives "Room 2", and two nulls give
                    // no line at all.
                    listOfNotNull(session.getSecondaryName(), session.getDuration()).takeIf { it.isNotEmpty() }
                        ?.let { Text(it.joinToString(" · ")) }
                    // Known status codes get a readable label, and any other code is shown as it
                    // is.
                    Text(sessionStatusLabel(session.status))
                }
                val button = viewModel.getListButtonStatus(session)
                // An empty label means the view model resolved no button for this session, so the
                // row has no button.
                if (button.label.isNotEmpty()) {
                    // Only the Secondary style gets an outlined button; every other style gets a
                    // filled one.
                    if (button.scheduleButtonStyle == ScheduleButtonStyle.Secondary) {
                        OutlinedButton(onClick = { viewModel.onListButtonClicked(session) }) { Text(button.label) }
                    } else {
                        Button(onClick = { viewModel.onListButtonClicked(session) }) { Text(button.label) }
                    }
                }
            }
        }
    }
}

/**
 * The selected day's sessions, with a tab row (all / booked) while showTab is on.
 */
@Composable
fun SessionTabView(
    selectedTab: MutableIntState,
    calendarData: List<SessionCalendarDataModel>,
    showTab: Boolean,
    onToggleTabs: () -> Unit,
    module: Module,
    navController: NavHostController,
    viewModel: SessionsViewModelContract,
    refreshing: Boolean,
    onSelectDay: (Int) -> Unit,
) {
    // Collecting here makes the view recompose whenever the view model swaps the day's sessions.
    val sessions by viewModel.currentSessions.collectAsState()
    Column(Modifier.fillMaxSize()) {
        if (showTab) {
            // The tab index lives in caller-owned state, so the chosen tab stays the same while
            // the row is hidden and shown again.
            TabRow(selectedTabIndex = selectedTab.intValue) {
                Tab(selected = selectedTab.intValue == 0, onClick = { selectedTab.intValue = 0 }, text = { Text("All") })
                Tab(selected = selectedTab.intValue == 1, onClick = { selectedTab.intValue = 1 }, text = { Text("Booked") })
            }
        }
        // The booked filter applies only while the tabs are visible. If they are hidden with index
        // 1 still set, all sessions are shown.
        val shown = if (showTab && selectedTab.intValue == 1) sessions.filter { it.status == "booked" } else sessions
        // The check runs after filtering. A day that has sessions but none booked still shows the
        // empty message on the Booked tab.
        if (shown.isEmpty()) {
            NoDataView(null, "No classes on this day.")
        } else {
            // This passes a transparent background, so the list shows whatever is behind it, and a
            // retry action that does nothing.
            SessionListView(shown, module, navController, refreshing, {}, Color.Transparent, viewModel)
        }
    }
}

/** The search field of the top bar. */
@Composable
fun SessionSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    onClearClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order is back arrow, a text field that takes the remaining width, then the clear button.
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        // The field shows only the query it is given. A typed change appears only after the caller
        // passes the new query back.
        TextField(value = query, onValueChange = onQueryChange, placeholder = { Text(placeholder) }, modifier = Modifier.weight(1f))
        // The clear button only calls onClearClick and does not empty the query itself.
        IconButton(onClick = onClearClick) { Icon(Icons.Filled.Clear, contentDescription = "Clear") }
    }
}
