/*
 * On each call, passes the stored enabled flag to backCallback.d.
 */
package androidx.activity.compose

class g_2(
    private val backCallback: j_2,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        backCallback.d(enabled)
    }
}
