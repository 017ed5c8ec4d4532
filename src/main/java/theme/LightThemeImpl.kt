/*
 * Supplies the light colour scheme with the same group layout as the dark one. The shared
 * secondary and tint class gets different integer arguments here.
 */
package theme

import android.content.Context

open class LightThemeImpl(private val ctx: Context) : ColorScheme {
    override val primary: PrimaryColors = PrimaryColorImpl(this)
    override val secondary: SecondaryColors = SecondaryAndTintColorImpl(this, 2)
    override val tintAndShade: TintAndShadeColors = SecondaryAndTintColorImpl(this, 3)
    override val hover: HoverColors = HoverColorImpl(this)
    override val status: StatusColors = StatusColorImpl(this)

    /**
     * Colour ids resolve through the stored Context.
     */
    fun getColor(resId: Int): Int {
        return ctx.getColor(resId)
    }

}
