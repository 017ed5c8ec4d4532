/*
 * Supplies the dark colour scheme. Each colour group is built once at construction and receives
 * this scheme, so the groups can resolve resource ids through getColor. The secondary and tint
 * groups share one class, told apart by the integer argument.
 */
package theme

import android.content.Context

open class DarkThemeImpl(private val ctx: Context) : ColorScheme {
    override val primary: PrimaryColors = PrimaryColorImpl(this)
    override val secondary: SecondaryColors = SecondaryAndTintColorImpl(this, 0)
    override val tintAndShade: TintAndShadeColors = SecondaryAndTintColorImpl(this, 1)
    override val hover: HoverColors = HoverColorImpl(this)
    override val status: StatusColors = StatusColorImpl(this)

    /**
     * Resolves the id through the Context passed to the constructor.
     */
    fun getColor(resId: Int): Int {
        return ctx.getColor(resId)
    }
}
