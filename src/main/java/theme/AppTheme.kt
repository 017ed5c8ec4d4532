package theme

/**
 * The colours the v2 sessions screens read from the app's colour scheme (written from its callers:
 * SessionsTopBar's top bar, SessionsNavGraph's detail states), as ARGB ints.
 */
class AppTheme(@JvmField val scheme: ColorScheme) {
    val primary = Primary()

    inner class Primary {
        fun background(): Int = scheme.primary.getColor()
        fun textColor(): Int = scheme.tintAndShade.getTextColor()
        fun indicatorColor(): Int = scheme.primary.mainColor()
    }
}
