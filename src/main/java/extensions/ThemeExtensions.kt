package extensions

import androidx.compose.ui.graphics.Color
import theme.ColorScheme

/** Text and icons on the scheme's surfaces (the profile switch button's chevron). */
val ColorScheme.textOnSurfaceColor: Color get() = Color(tintAndShade.getTextColor())

/** Text on the primary colour (the profile switch button's initials). */
val ColorScheme.textOnPrimaryColor: Color get() = Color(primary.altColor())
