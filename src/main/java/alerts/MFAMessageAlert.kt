package alerts

import androidx.compose.runtime.Composable

/**
 * The alert in the form TrialOfferDetailScreen calls it (written from it): its message type, texts,
 * optional confirm button and image row; dismissing calls onDismiss.
 */
@Composable
fun MFAAlert(
    type: MessageType,
    title: String,
    message: String,
    dismissText: String,
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    image: @Composable () -> Unit = {},
    onDismiss: () -> Unit,
) {
    MFAAlert(
        type = AlertType.valueOf(type.name),
        title = title,
        text = message,
        dismissButtonText = dismissText,
        confirmButtonText = confirmText,
        onConfirm = onConfirm,
        closeRow = image,
        onAlertDismiss = onDismiss,
    )
}
