package com.albelix.mfaui.snackbar_toast

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

/**
 * The v2 screens' snackbar host (written from its caller, SessionDetailScreen): each snackbar shows
 * for durationMillis on the given colours, with a dismiss button when showDismiss.
 */
@Composable
fun MFASnackbarHost(
    hostState: SnackbarHostState,
    iconId: Int,
    backgroundColor: Color,
    textColor: Color,
    accentColor: Color,
    dismissLabel: String,
    showDismiss: Boolean,
    durationMillis: Long,
) {
    SnackbarHost(hostState) { data ->
        LaunchedEffect(data) {
            delay(durationMillis)
            data.dismiss()
        }
        Snackbar(
            containerColor = backgroundColor,
            contentColor = textColor,
            action = if (showDismiss) ({ TextButton(onClick = { data.dismiss() }) { Text(dismissLabel, color = accentColor) } }) else null,
        ) { Text(data.visuals.message) }
    }
}
