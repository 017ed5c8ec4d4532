/*
 * Shows a net-promoter survey: it loads a question once from a FitnessRepository created for the
 * current member, then lets the user pick a score from 0 to 10 and write a comment, and sends
 * both. The backend's reply replaces the form with NpsPrompt. All state lives in remembered
 * locals. A load failure shows NpsConfigurationErrorScreen, and a send failure shows the
 * exception's message above the button.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.session.AppSession
import challenges.FitnessRepository
import com.albelix.module.Module
import com.albelix.v2.nps.vm.NpsUiState
import kotlinx.coroutines.launch

/**
 * The NPS survey of [module] for the current member: the backend's question, a score 0-10 and a
 * comment, sent to the backend; its refusal is shown. [surface] and [secondary] are the screen's
 * and the send button's colours (#RRGGBB); [onRefresh] reloads after a failed load, [onDismiss] leaves.
 */
@Composable
fun NPSScreen(onRefresh: () -> Unit, onDismiss: () -> Unit, surface: String, secondary: String, module: Module? = null) {
    // The member id is taken from the profile when one exists, else from the current member id;
    // without keys, it stays fixed for this composition.
    val repository = remember { FitnessRepository(AppSession.getInstance().memberProfile()?.memberId ?: AppSession.getCurrentMemberId().orEmpty()) }
    val scope = rememberCoroutineScope()
    var question by remember { mutableStateOf<String?>(null) }
    var loadFailed by remember { mutableStateOf(false) }
    var score by remember { mutableStateOf<Int?>(null) }
    var comment by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var sent by remember { mutableStateOf<String?>(null) }
    // Runs once while the screen stays composed; any exception sets loadFailed, and retrying is
    // left to the caller's onRefresh.
    LaunchedEffect(Unit) {
        try {
            question = repository.npsQuestion()
        } catch (e: Exception) {
            loadFailed = true
        }
    }
    // parseColor throws IllegalArgumentException when surface is not a parseable colour string.
    Column(Modifier.fillMaxSize().background(Color(android.graphics.Color.parseColor(surface))).padding(16.dp)) {
        Text(module?.name ?: "")
        // Checked in order: a load failure wins over a sent reply, which wins over the form; while
        // the question is still null, only the module name shows.
        when {
            loadFailed -> NpsConfigurationErrorScreen(onRefresh, onDismiss)
            // Both of the prompt's buttons call onDismiss.
            sent != null -> NpsPrompt(onDismiss, sent!!, onDismiss)
            question != null -> {
                Text(question!!)
                // Eleven options for the scores 0 to 10; only the one equal to score is selected,
                // and none is while score is null.
                val options = (0..10).map { NpsUiState(it == score) }
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    // The index doubles as the score, because the list starts at 0.
                    options.forEachIndexed { value, option ->
                        TextButton(onClick = { score = value }) {
                            Text(value.toString(), color = if (option.selected) Color(android.graphics.Color.parseColor(secondary)) else Color.Unspecified)
                        }
                    }
                }
                OutlinedTextField(value = comment, onValueChange = { comment = it }, label = { Text("Comment") })
                error?.let { Text(it) }
                Button(
                    onClick = {
                        scope.launch {
                            try {
                                // score is still null if nothing was picked; error is cleared only
                                // after a successful send.
                                sent = repository.answerNps(score, comment)
                                error = null
                            } catch (e: Exception) {
                                // When the exception has no message, error becomes null and no
                                // text is shown.
                                error = e.message
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(android.graphics.Color.parseColor(secondary))),
                ) { Text("Send") }
            }
        }
    }
}
