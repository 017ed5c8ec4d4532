/*
 * Returns null on every call, typed as g.i_2.
 */
package androidx.activity.compose

import g.i_2

object m_2 : () -> i_2? {
    override fun invoke(): i_2? {
        return null
    }
}
