/*
 * Composable body that, when S on the composer returns true, emits a c0.v_2.Box whose modifier
 * chain uses DividerSpec.verticalPadding, full width, DividerSpec.height and the receiver's
 * dividerColor; otherwise it calls U.
 */
package app.ui;

import androidx.compose.foundation.z_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;
import androidx.compose.ui.b0_2;
import androidx.compose.ui.e0_2;

import kn.ButtonContent;

import wm.v0_2;

public final class BoxContentLambda implements ButtonContent {
    public static final BoxContentLambda INSTANCE = new BoxContentLambda();

    @Override
    public final Object invoke(Object receiver, Object composer, Object any) {
        CancelOrderSuccessRunnable btn = (CancelOrderSuccessRunnable) receiver;
        v_2 currentComposer = (v_2) composer;
        int changed = ((Number) any).intValue();
        // When neither bit 1 nor bit 2 is set, the composer is asked whether btn changed, and 4
        // (changed) or 2 (unchanged) is ORed in.
        if ((changed & 6) == 0) {
            changed |= currentComposer.changed(btn) ? 4 : 2;
        }
        // False only when bits 1 and 4 are set and bit 0 is clear.
        boolean shouldCompose = (changed & 19) != 18;
        x_2 composerImpl = (x_2) currentComposer;
        if (composerImpl.S(changed & 1, shouldCompose)) {
            int runtimeFlag = a0_2.a;
            b0_2 modifier = e0_2.Companion;
            c0.v_2.Box(z_2.a(androidx.compose.foundation.layout.g_2.height_3ABfNKs(androidx.compose.foundation.layout.g_2.fillMaxWidth(androidx.compose.foundation.layout.f_2.c(modifier, 0.0f, DividerSpec.verticalPadding, 1), 1.0f), DividerSpec.height), btn.dividerColor), composerImpl, 0);
        } else {
            composerImpl.U();
        }
        return v0_2.INSTANCE;
    }
}
