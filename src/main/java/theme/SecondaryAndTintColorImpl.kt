package theme

import com.albelix.bettergll.R

/**
 * The secondary (signal) colours or the tint-and-shade colours of a scheme: even kinds (0 dark,
 * 2 light) are the secondary colours, odd kinds (1 dark, 3 light) the tint and shade.
 */
class SecondaryAndTintColorImpl(private val scheme: ColorScheme, private val kind: Int) :
    SecondaryColors, TintAndShadeColors {
    override fun success(): Int = scheme.pick(R.color.android_green_dark, R.color.android_green_dark)

    override fun warning(): Int = scheme.pick(R.color.ios_tint, R.color.ios_tint)

    override fun alert(): Int = scheme.pick(R.color.android_red, R.color.android_red)

    override fun shadeColor(): Int = scheme.pick(R.color.light_gray, R.color.android_gray_dark)

    override fun getColor(): Int = scheme.pick(R.color.light_gray, R.color.android_gray_dark)

    override fun getTextColor(): Int = scheme.pick(R.color.black, R.color.white)
}
