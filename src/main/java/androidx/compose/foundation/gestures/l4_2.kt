/*
 * Packs x and y as float bit patterns into one Long, with x in the upper half, and passes it to
 * c4_2.b with owner's scope.
 */
package androidx.compose.foundation.gestures

import kotlinx.coroutines.CoroutineScope

class l4_2(private val owner: n4_2, private val x: Float, private val y: Float) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pressScope2 = n4_2.t0(owner)
        val offset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        c4_2.b(pressScope2, offset)
    }
}
