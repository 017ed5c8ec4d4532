/*
 * Shows a widget's full challenge list under the given title, with SeeAllViewModel loading it and
 * exposing a single SeeAllState. An error state shows its message, a success state lists the
 * challenges, and any other state shows only the title. Tapping a challenge hands its id, empty
 * when null, to callback.
 */
package com.albelix.v2.fitness.see_all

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.challenge.ComposeContent
import com.albelix.v2.fitness.see_all.vm.ErrorState
import com.albelix.v2.fitness.see_all.vm.SeeAllViewModel
import com.albelix.v2.fitness.see_all.vm.SuccessState

/** A widget's whole list (see-all graph): SeeAllViewModel loads it; a challenge opens its detail through [callback] (NavigationCallback 8). */
@Composable
fun ChallengeSeeAllScreen(
    title: String,
    userId: String,
    widgetId: String,
    navController: NavHostController,
    callback: (Any?) -> Unit,
) {
    val viewModel: SeeAllViewModel = viewModel()
    // Keyed on userId and widgetId, so the list is fetched again only when one of them changes.
    LaunchedEffect(userId, widgetId) { viewModel.load(userId, widgetId) }
    val state by viewModel.state.collectAsState()
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The title item comes first in every state, including while loading.
        item { Text(title, modifier = Modifier.padding(16.dp)) }
        // Binding state to s lets the branches smart-cast it, since the delegated property itself
        // cannot be.
        when (val s = state) {
            is ErrorState -> item { Text(s.message, modifier = Modifier.padding(16.dp)) }
            is SuccessState -> items(s.data.items.orEmpty()) { challenge ->
                val open = { callback(challenge.id.orEmpty()) }
                // A fixed 120dp row whose tap and content both run the same open action.
                Row(modifier = Modifier.fillMaxWidth().height(120.dp).clickable(onClick = open)) {
                    ComposeContent(challenge, true, open)()
                }
            }
            else -> {}
        }
    }
}
