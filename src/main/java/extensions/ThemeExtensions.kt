package extensions

import androidx.compose.ui.graphics.Color
import theme.ColorScheme

/** Text on the scheme's surfaces (the profile switch button's initials). */
val ColorScheme.textOnSurfaceColor: Color get() = Color(tintAndShade.getTextColor())

/** Text and icons on the primary colour (the profile switch button's chevron). */
val ColorScheme.textOnPrimaryColor: Color get() = Color(primary.altColor())
