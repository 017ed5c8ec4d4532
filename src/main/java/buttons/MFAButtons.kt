package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The v2 detail screens' buttons in the form TrialOfferDetailScreen calls them (written from it).

@Composable
fun MFAPrimaryButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) { Text(label) }
}

/** A button in the given colours; bordered draws its border in the text colour. */
@Composable
fun MFACustomButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    textColor: Color,
    backgroundColor: Color,
    disabledColor: Color,
    bordered: Boolean,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = textColor, disabledContainerColor = disabledColor),
        border = if (bordered) BorderStroke(1.dp, textColor) else null,
    ) { Text(label) }
}
