package androidx.compose.foundation.gestures

import unnamed.Failures

class l3_2(
    private val value: Long,
    private val consumed: kotlin.jvm.internal.t0_2,
) : suspend (Any?) -> Unit {

    /**
     * Never returns normally; every path throws.
     */
    override suspend fun invoke(receiver: Any?) {
        // Any non-null receiver fails the cast; a null one always ends in a failure.
        if (receiver != null) {
            throw ClassCastException()
        }
        throw Failures.create(receiver)
    }
}
