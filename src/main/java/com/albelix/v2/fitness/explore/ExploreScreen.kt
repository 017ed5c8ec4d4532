/*
 * Fetches the explore widgets once per user from FitnessRepository.explore and renders each as a
 * header row followed by its challenge rows, all in one LazyColumn. A header's tap builds the
 * see-all route from the URL-encoded title and the widget id; a challenge row's tap goes straight
 * to the challenge detail route with the challenge's id. A failed fetch shows the exception
 * message at the top.
 */
package com.albelix.v2.fitness.explore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.challenge.ComposeContent
import app.challenge.ui.WidgetHeader
import challenge.navigation.ChallengeRoute
import challenge.navigation.ChallengesRoute
import challenges.ExploreWidget
import challenges.FitnessRepository
import java.net.URLEncoder

/**
 * The fitness landing (explore tab): the backend's widgets, each with its first challenges and a
 * "See all >" that opens the widget's full list (the see-all graph, with the widget's title and id).
 */
@Composable
fun ExploreScreen(userId: String, bradaLorId: String, navController: NavHostController) {
    // Remembered per userId, so recompositions reuse one repository.
    val repository = remember(userId) { FitnessRepository(userId) }
    // Starts empty, so only a possible error shows until explore() returns.
    var widgets by remember { mutableStateOf<List<ExploreWidget>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Reruns when userId changes; a failure leaves widgets as they were and only sets the message.
    LaunchedEffect(userId) {
        try {
            widgets = repository.explore()
        } catch (e: Exception) {
            error = e.message
        }
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The error, when set, is the list's first item, above every widget.
        error?.let { item { Text(it, modifier = Modifier.padding(16.dp)) } }
        widgets.forEach { widget ->
            item {
                // Keeps the SEE_ALL key up to its "?" and appends its own query; the title is
                // URL-encoded so characters like spaces or "&" cannot split the arguments, e.g.
                // "Run & Walk" becomes "Run+%26+Walk".
                WidgetHeader(widget.title, true, true, onClick = {
                    val title = URLEncoder.encode(widget.title.orEmpty(), "UTF-8")
                    navController.navigate(ChallengesRoute.SEE_ALL.key.substringBefore("?") + "?title=$title&widgetId=${widget.widgetId}")
                })
            }
            // A widget with null items still shows its header, followed by no rows.
            items(widget.items.orEmpty()) { challenge ->
                val open = { navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(challenge.id.orEmpty())) }
                // Each row is a fixed 120dp tall, and the row and its content both take the same
                // open action.
                Row(modifier = Modifier.fillMaxWidth().height(120.dp).clickable(onClick = open)) {
                    ComposeContent(challenge, true, open)()
                }
            }
        }
    }
}
