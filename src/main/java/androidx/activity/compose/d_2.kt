/*
 * Serves as the body of a Compose DisposableEffect for an activity-result launcher. On entry it
 * registers the contract under key and gives the registry a b_2 with selector 0 that wraps
 * currentOnResult.
 */
package androidx.activity.compose

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.e7_2

@Suppress("UNCHECKED_CAST")
class d_2<I, O>(
    private val realLauncher: a_2<I>,
    private val activityResultRegistry: ActivityResultRegistry,
    private val key: String,
    private val contract: ActivityResultContract<I, O>,
    private val currentOnResult: e7_2<(O) -> Unit>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        disposableEffect: DisposableEffectScope
    ): DisposableEffectResult {
        // The launcher returned by the registry is stored in realLauncher. The c_2 built over it
        // is returned as the effect's disposal result.
        realLauncher.setLauncher(
            activityResultRegistry.register(
                key,
                contract,
                b_2(
                    currentOnResult,
                    0
                ) as ActivityResultCallback<O>
            )
        )
        return c_2(realLauncher, 0)
    }
}
