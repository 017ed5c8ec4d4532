package com.albelix.v2.fitness.challenges

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.challenge.ChallengeStatus
import app.challenge.ComposeContent
import app.challenge.StatusSelectAction
import challenges.Challenge
import challenges.FitnessRepository

/**
 * The member's challenges by status (the Challenges tab): the tab bar's Upcoming, In progress and
 * Completed, each listing the backend's challenges of that status; a challenge opens its detail
 * through [callback] (NavigationCallback 9, the detail route) with its id.
 */
@Composable
fun ChallengesScreen(userId: String, navController: NavHostController, callback: (Any?) -> Unit) {
    val repository = remember(userId) { FitnessRepository(userId) }
    // saved with the back stack entry, so a detail's back returns to the status tab it was opened from
    var selected by rememberSaveable { mutableStateOf(ChallengeStatus.UPCOMING) }
    var challenges by remember { mutableStateOf<List<Challenge>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(selected) {
        challenges = null
        error = null
        try {
            challenges = repository.challenges(selected.name)
        } catch (e: Exception) {
            error = e.message
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        ChallengeTabs(selected) { selected = it }
        error?.let { Text(it, modifier = Modifier.padding(16.dp)) }
        val list = challenges
        if (list != null && list.isEmpty()) {
            Text("No challenges", modifier = Modifier.padding(16.dp))
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(list.orEmpty()) { challenge ->
                val open = { callback(challenge.id.orEmpty()) }
                Row(modifier = Modifier.fillMaxWidth().height(120.dp).clickable(onClick = open)) {
                    ComposeContent(challenge, true, open)()
                }
            }
        }
    }
}

/** The three status tabs (as the compiled ChallengeTabBar: each tab reports its status through StatusSelectAction). */
@Composable
private fun ChallengeTabs(selectedTab: ChallengeStatus, onTabSelected: (ChallengeStatus) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        listOf("Upcoming", "In progress", "Completed").forEachIndexed { index, label ->
            val action = remember(onTabSelected, index) { StatusSelectAction(index, onTabSelected) }
            TextButton(onClick = { action.invoke() }) {
                Text(label, color = if (selectedTab.ordinal == index) Color(0xFF4338CA) else Color(0xFF374151))
            }
        }
    }
}
