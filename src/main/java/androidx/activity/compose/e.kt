/*
 * Each call returns a new random UUID in string form.
 */
package androidx.activity.compose

import java.util.UUID

object e : () -> String {
    override fun invoke() = UUID.randomUUID().toString()
}
