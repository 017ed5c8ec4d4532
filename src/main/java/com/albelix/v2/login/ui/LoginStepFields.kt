/*
 * Lays out a login step as a field, an error line and a button, all driven by the step's UiState.
 * The field is single-line and full width. An ErrorState shows its exception's message in the
 * theme's error colour. The button is disabled only while the state is LoadingState.
 */
package com.albelix.v2.login.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState

/** A login step's field, the step's error and its button (disabled while the step's request runs). */
@Composable
internal fun LoginStepFields(value: String, onValueChange: (String) -> Unit, label: String, state: UiState<*>, buttonText: String, onClick: () -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
    // A null exception message shows as empty text, still in the error colour.
    if (state is ErrorState) {
        Text(text = state.error.message.orEmpty(), color = MaterialTheme.colorScheme.error)
    }
    // Enabled in every state except loading, including after an error, so the member can try
    // again.
    Button(
        onClick = onClick,
        enabled = state !is LoadingState,
        modifier = Modifier.fillMaxWidth(),
        content = primaryButtonContent(buttonText)
    )
}
