package themecolors

import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** The scheme's alternative primary colour (the sessions top bar's background). */
fun primaryAltColor(theme: AppTheme): Color = Color(theme.scheme.primary.altColor())
