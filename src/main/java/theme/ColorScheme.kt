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

    /** The v2 screens' names: the brand colour as an int, and the tones as "#AARRGGBB" (hexToColor). */
    fun toColor(): Int = getColor()
    fun argb(): Int = getColor()
    val light: String get() = hexOf(altColor())
    val dark: String get() = hexOf(mainColor())
    /** The main and alt colours as the v2 detail screens read them (TrialOfferDetailScreen). */
    fun dark(): Int = mainColor()
    fun light(): Int = altColor()
    val main: String get() = hexOf(getColor())
    fun main(): Int = getColor()
    /** The tone drawn on the screens' bars (the cart icon's tint): the text tone. */
    fun foreground(): Int = mainColor()
}

/** An ARGB colour as "#AARRGGBB". */
internal fun hexOf(argb: Int): String = String.format("#%08X", argb)

/** Signal colours (success, warning, alert). */
interface SecondaryColors {
    fun success(): Int
    fun warning(): Int
    fun alert(): Int

    /** The success colour as "#AARRGGBB" (the v2 detail screen's snackbar). */
    val success: String get() = hexOf(success())
}

/** Neutral colours: the shade for lines and dividers, a view colour and the text colour on it. */
interface TintAndShadeColors {
    fun shadeColor(): Int
    fun getColor(): Int
    fun getTextColor(): Int

    /** The v2 screens' names: the shade as an int, the view colour as "#AARRGGBB". */
    fun shade(): Int = shadeColor()
    fun highlight(): Int = getColor()
    fun outline(): Int = shadeColor()
    /** The background and muted text colours as the v2 detail screens read them (TrialOfferDetailScreen). */
    fun light(): Int = getColor()
    fun muted(): Int = getTextColor()
    val background: String get() = hexOf(getColor())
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
