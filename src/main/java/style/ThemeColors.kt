package style

/** The colours of the v2 sessions list (sessionsListContent): its primary colour and the tint behind the list. */
data class ThemeColors(val primary: ThemeColor, val tintAndShade: ThemeColor)

/** One colour of the scheme, as ARGB. */
data class ThemeColor(private val argb: Int) {
    fun toArgb(): Int = argb
}
