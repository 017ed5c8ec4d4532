/*
 * Calls e() on the captured press scope; the coroutine scope argument goes unused.
 */
package androidx.compose.foundation.gestures

import kotlinx.coroutines.CoroutineScope

class l5_2(private val pressScope: b3_2) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pressScope.e()
    }
}
