package bridatro

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The filled button of the v2 screens (written from its caller, SessionBottomButtonsKt). */
@Composable
fun MFAPrimaryButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, contentPadding: PaddingValues) {
    Button(onClick = onClick, modifier = modifier, contentPadding = contentPadding) { Text(label) }
}

/** The outlined button of the v2 screens. */
@Composable
fun MFASecondaryButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, contentPadding: PaddingValues) {
    OutlinedButton(onClick = onClick, modifier = modifier, contentPadding = contentPadding) { Text(label) }
}
