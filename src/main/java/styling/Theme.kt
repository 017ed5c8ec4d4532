package styling

import theme.AppTheme
import theme.ThemeManager

/** The current colour scheme as the v2 sessions screens read it (SessionsNavGraph). */
val theme: AppTheme get() = AppTheme(ThemeManager.getTheme())
