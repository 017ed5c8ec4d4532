/*
 * Calls k.BackHandler again with the captured arguments, setting the lowest bit of changed before
 * passing it on.
 */
package androidx.activity.compose

import androidx.compose.runtime.Composer

class i_2(
    private val enabled: Boolean,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        k.BackHandler(enabled, onBack, composer, changed or 1, default)
    }
}
