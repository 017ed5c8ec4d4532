package theme

import com.albelix.bettergll.R

/** The status label colours of a scheme: available (green), few left (orange), full (red). */
class StatusColorImpl(private val scheme: ColorScheme) : StatusColors {
    override fun availableColor(): Int = scheme.pick(R.color.android_book_yes_color, R.color.android_book_yes_color)

    override fun limitedColor(): Int = scheme.pick(R.color.ios_tint, R.color.ios_tint)

    override fun fullColor(): Int = scheme.pick(R.color.android_full_badge_red_color, R.color.android_full_badge_red_color)
}
