package colors

import androidx.compose.ui.graphics.Color

/** A colour written as "#RRGGBB" or "#AARRGGBB"; an unreadable value is transparent. */
fun hexToColor(hex: String?): Color =
    try { Color(android.graphics.Color.parseColor(hex)) } catch (e: RuntimeException) { Color.Transparent }
