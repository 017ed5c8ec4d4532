package alerts

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Kind of an alert. */
enum class AlertType { Error, Success, Warning }

/**
 * The v2 screens' alert (written from its callers, SessionDetailScreen): title, text, a dismiss button
 * (onDismiss, then onAlertDismiss) and, when given, a confirm button (onConfirm, then onAlertDismiss).
 */
@Composable
fun MFAAlert(
    type: AlertType,
    title: String,
    text: String,
    dismissButtonText: String,
    confirmButtonText: String? = null,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    closeRow: @Composable () -> Unit = {},
    onAlertDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onAlertDismiss,
        icon = closeRow,
        title = if (title.isNotEmpty()) ({ Text(title) }) else null,
        text = { Text(text) },
        confirmButton = {
            if (confirmButtonText != null) TextButton(onClick = { onConfirm(); onAlertDismiss() }) { Text(confirmButtonText) }
        },
        dismissButton = { TextButton(onClick = { onDismiss(); onAlertDismiss() }) { Text(dismissButtonText) } },
    )
}
