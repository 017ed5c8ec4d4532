/*
 * Shows one challenge's title, status label, progress and description, and a Join button behind a
 * confirmation dialog while the member has not joined it. The screen starts
 * ChallengeDetailViewModel's load for the user and id, then redraws from the view model's
 * challenge and error flows. Confirming the dialog calls onDialogConfirmed, whose answer replaces
 * the shown challenge, so the Join button goes away once that answer has hasJoined true.
 */
package com.albelix.v2.fitness.challengeDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel

/**
 * A challenge's detail (route challenge_detail/{id}): its title, status, progress and description;
 * a challenge the member hasn't joined offers Join, which asks first (the dialog's confirm runs
 * ChallengeDetailViewModel.onDialogConfirmed, as SwitchRunnable 5 does).
 */
@Composable
fun ChallengeDetailScreen(userId: String, id: String, callback: (Any?) -> Unit, bradaLorId: String) {
    // viewModel() ties the view model to the current ViewModelStoreOwner, so the loaded challenge
    // outlives recomposition.
    val viewModel: ChallengeDetailViewModel = viewModel()
    // Keyed on userId and id, so the load reruns only when one of them changes; load also creates
    // the repository that onDialogConfirmed needs.
    LaunchedEffect(userId, id) { viewModel.load(userId, id) }
    val challenge by viewModel.challenge.collectAsState()
    val error by viewModel.error.collectAsState()
    // Plain remember, so an open dialog is not kept across a configuration change.
    val showDialog = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // The error and the challenge can both show, since a failed join sets the error and leaves
        // the earlier challenge in place.
        error?.let { Text(it) }
        challenge?.let { c ->
            Text(c.title.orEmpty())
            Text(statusLabel(c.status))
            // Shown only when userProgress and its value are both non-null; a value of 40 reads
            // "Progress 40%".
            c.userProgress?.value?.let { Text("Progress $it%") }
            Text(c.description.orEmpty())
            // A null hasJoined counts as not joined, so the button shows for it too.
            if (c.hasJoined != true) {
                Button(onClick = { showDialog.value = true }) { Text("Join") }
            }
        }
    }
    // The confirm button closes the dialog before asking the view model to join.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            title = { Text("Join this challenge?") },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    viewModel.onDialogConfirmed()
                }) { Text("Confirm") }
            },
            dismissButton = { TextButton(onClick = { showDialog.value = false }) { Text("Cancel") } },
        )
    }
}

/**
 * Maps the three known status codes to labels; any other code is shown as received, and null as
 * empty text.
 */
private fun statusLabel(status: String?): String = when (status) {
    "UPCOMING" -> "Upcoming"
    "IN_PROGRESS" -> "In progress"
    "COMPLETED" -> "Completed"
    else -> status.orEmpty()
}
