/*
 * Offers a retry, which calls loadUrl, and a way back, which calls onGoBack, after the survey
 * fails to load.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The NPS survey could not be loaded: [loadUrl] tries again, [onGoBack] leaves. */
@Composable
fun NpsConfigurationErrorScreen(loadUrl: () -> Unit, onGoBack: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text("The survey could not be loaded.")
        // This screen keeps no state, so retrying depends entirely on what the caller passes as
        // loadUrl.
        Button(onClick = loadUrl) { Text("Try again") }
        TextButton(onClick = onGoBack) { Text("Go back") }
    }
}
