/*
 * Serves as a DisposableEffect body that adds the back callback to the dispatcher and returns c_2
 * over that callback as its disposal result.
 */
package androidx.activity.compose

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

class h_2(
    private val backDispatcher: OnBackPressedDispatcher,
    private val lifecycleOwner: LifecycleOwner,
    private val backCallback: j_2
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        // Adding it with a lifecycle owner keeps it active only while that lifecycle is started.
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        return c_2(backCallback, 1)
    }
}
