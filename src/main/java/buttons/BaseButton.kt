/*
 * Draws the button from ButtonStyle. Outlined gets a 1 dp border in the label's text colour. Every
 * other style gets a filled button with a fixed pale container colour. Both set zero content
 * padding, so the caller's modifier alone decides the button's size around the label.
 */
package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.bridatro.ButtonStyle

// The challenge card's button in the form app.challenge.ComposeContent calls it (written from it).

/** A filled or outlined button with the label in [textStyle]. */
@Composable
fun BaseButton(text: String, modifier: Modifier, onClick: () -> Unit, style: ButtonStyle, textStyle: TextStyle) {
    if (style == ButtonStyle.Outlined) {
        // The border colour is read from textStyle, so the border always matches the label's
        // colour.
        OutlinedButton(onClick = onClick, modifier = modifier, contentPadding = PaddingValues(0.dp), border = BorderStroke(1.dp, textStyle.color)) {
            Text(text, style = textStyle)
        }
    } else {
        // Any style other than Outlined lands here, so any further ButtonStyle value is drawn
        // filled.
        Button(
            onClick = onClick,
            modifier = modifier,
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEEF2FF)),
        ) { Text(text, style = textStyle) }
    }
}
