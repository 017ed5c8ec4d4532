/*
 * Shows the backend's reply to a sent survey with two buttons, which call onConfirm and onDismiss
 * respectively.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.bettergll.R

/** A prompt with [message]: [onConfirm] (Done) and [onDismiss] (Close). */
@Composable
fun NpsPrompt(onConfirm: () -> Unit, message: String, onDismiss: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(message)
        // The Done label comes from the app's string resources, while Close is fixed text.
        Button(onClick = onConfirm) { Text(stringResource(R.string.nps_success_done)) }
        TextButton(onClick = onDismiss) { Text("Close") }
    }
}
