/*
 * Renders one of four top-bar composables chosen by variant, using the stored title and onNavigate
 * callback. Variant 0 builds a Material 3 TopAppBar whose title and navigation slots are
 * remembered composable lambdas wrapping TitleText and Request. Variant 1, and any variant other
 * than 0 and 2, draws the same MFABars.MFANavigationBar. Variant 2 forwards to
 * CartBars.CartTopBar. Every variant except 2 first checks the changed flags and skips drawing
 * when the composer's S call returns false.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.material3.g0_2;
import androidx.compose.material3.ne_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;
import androidx.compose.ui.graphics.d1_2;

import components.MFABars;
import components.TitleText;

import wm.v0_2;

public final class SpotScreenContent implements kn.e {
    // Selects which composable body this instance renders.
    public final int variant;
    public final kn.a_2 onNavigate;
    public final String title;

    // The first argument is not used; this form always renders variant 2.
    public SpotScreenContent(int i, String title, kn.a_2 onNavigate) {
        this.variant = 2;
        this.title = title;
        this.onNavigate = onNavigate;
    }

    /**
     * Here variant is taken as given, so any int selects a branch; b is not stored.
     */
    public SpotScreenContent(String title, kn.a_2 onNavigate, int variant, byte b) {
        this.variant = variant;
        this.title = title;
        this.onNavigate = onNavigate;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        // Local copies let variant 1 and the default branch replace a null title with an empty
        // string without changing the title field.
        kn.a_2 actionCallback = this.onNavigate;
        String str = this.title;
        boolean z = false;
        switch (this.variant) {
            case 0:
                v_2 composer = (v_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (!((x_2) composer).S(intValue & 1, z)) {
                    ((x_2) composer).U();
                } else {
                    int i = a0_2.a;
                    // TitleText gets the title and Request gets onNavigate. Each is wrapped by
                    // rememberComposableLambda with its own fixed key, the current composer and
                    // 54.
                    z0.b_2 titleContent = z0.o_2.rememberComposableLambda(767771059, true, new TitleText(str, 1, (byte) 0), composer, 54);
                    z0.b_2 navigationIcon = z0.o_2.rememberComposableLambda(-1162730767, true, new Request(0, actionCallback), composer, 54);
                    ne_2 defaults = ne_2.INSTANCE;
                    d1_2.Companion.getClass();
                    // d1_2.e becomes the first color for topAppBarColors_5tl4gsc, and d1_2.b fills
                    // both the third and fourth color slots.
                    long j = d1_2.e;
                    long j2 = d1_2.b;
                    g0_2.TopAppBar_GHTll3U(titleContent, null, navigationIcon, null, 0.0f, null, defaults.topAppBarColors_5tl4gsc(j, 0L, j2, j2, 0L, 0L, composer, 3462, 50), null, composer, 390, 186);
                }
                return v0_2.INSTANCE;
            case 1:
                v_2 composer2 = (v_2) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (!((x_2) composer2).S(intValue2 & 1, z)) {
                    ((x_2) composer2).U();
                } else {
                    int i2 = a0_2.a;
                    // A null title becomes an empty string before it reaches MFANavigationBar,
                    // whereas variant 2 passes the title through unchanged, even when it is null.
                    if (str == null) {
                        str = "";
                    }
                    MFABars.MFANavigationBar_cE_mTA8(str, actionCallback, null, false, false, null, null, 0, composer2, 0, 252);
                }
                return v0_2.INSTANCE;
            case 2:
                v_2 composer3 = (v_2) composerArg;
                ((Number) changedArg).intValue();
                // Variant 2 does no skip check of its own and always passes a4_2.a(1) as the
                // flags.
                com.albelix.v2.cart.ui.CartBars.CartTopBar(str, actionCallback, composer3, a4_2.a(1));
                return v0_2.INSTANCE;
            default:
                v_2 composer4 = (v_2) composerArg;
                int intValue3 = ((Number) changedArg).intValue();
                if ((intValue3 & 3) != 2) {
                    z = true;
                }
                if (!((x_2) composer4).S(intValue3 & 1, z)) {
                    ((x_2) composer4).U();
                } else {
                    int i3 = a0_2.a;
                    if (str == null) {
                        str = "";
                    }
                    MFABars.MFANavigationBar_cE_mTA8(str, actionCallback, null, false, false, null, null, 0, composer4, 0, 252);
                }
                return v0_2.INSTANCE;
        }
    }
}
