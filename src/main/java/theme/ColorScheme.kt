package theme

/**
 * The app's colour scheme (light or dark, see ThemeManager): groups of ARGB colours for the
 * primary brand colour, secondary signal colours, neutral tints and shades, hover and status.
 */
interface ColorScheme {
    val primary: PrimaryColors
    val secondary: SecondaryColors
    val tintAndShade: TintAndShadeColors
    val hover: HoverColors
    val status: StatusColors
}

/** The brand colour: its main tone, an alternative tone, and the colour used for plain views. */
interface PrimaryColors {
    fun mainColor(): Int
    fun altColor(): Int
    fun getColor(): Int
}

/** Signal colours (success, warning, alert). */
interface SecondaryColors {
    fun success(): Int
    fun warning(): Int
    fun alert(): Int
}

/** Neutral colours: the shade for lines and dividers, a view colour and the text colour on it. */
interface TintAndShadeColors {
    fun shadeColor(): Int
    fun getColor(): Int
    fun getTextColor(): Int
}

/** The colour a pressed or hovered element takes. */
interface HoverColors {
    fun hoverColor(): Int
}

/** Colours of status labels (available, few left, full). */
interface StatusColors {
    fun availableColor(): Int
    fun limitedColor(): Int
    fun fullColor(): Int
}

/** The colour resource for this scheme: [darkRes] in the dark scheme, [lightRes] otherwise. */
internal fun ColorScheme.pick(lightRes: Int, darkRes: Int): Int = when (this) {
    is DarkThemeImpl -> getColor(darkRes)
    is LightThemeImpl -> getColor(lightRes)
    else -> 0
}
