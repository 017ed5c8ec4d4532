/*
 * Returns null on every call, typed as androidx.activity.e0_2.
 */
package androidx.activity.compose

import androidx.activity.e0_2

object o_2 : () -> e0_2? {
    override fun invoke(): e0_2? {
        return null
    }
}
