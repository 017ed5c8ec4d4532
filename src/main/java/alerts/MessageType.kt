package alerts

import androidx.compose.ui.graphics.Color
import theme.ThemeManager

/** Kind of an alert or status message; picks the tint of its icon from the theme's status colours. */
enum class MessageType {
    Success,
    Warning,
    Error;

    /** Success uses the "available" colour, Warning the "few left" colour, Error the "full" colour. */
    fun iconTint(): Color {
        val status = ThemeManager.getTheme().status
        return when (this) {
            Success -> Color(status.availableColor())
            Warning -> Color(status.limitedColor())
            Error -> Color(status.fullColor())
        }
    }
}
