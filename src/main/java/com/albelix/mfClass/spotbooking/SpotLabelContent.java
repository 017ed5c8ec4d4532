/*
 * Renders one of four composable bodies chosen by variant, each drawing the stored text or an icon
 * in textColor. Variant 0 forwards to LoadingIndicator.SpotLabel. Variant 1 draws the vector from
 * getClose at size 20, with the text as the icon's second argument. Variant 2 draws the text in a
 * style built from R.font.manrope_medium_file and the values f2.e0_2.d gives for 12 and 16. Any
 * other variant draws padded, aligned text with the same font at medium weight. Every variant
 * except 0 first checks the changed flags and skips drawing when the composer's S call returns
 * false.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.material3.od_2;
import androidx.compose.material3.v5_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;
import androidx.compose.ui.e0_2;
import androidx.compose.ui.text.font.d1_2;
import androidx.compose.ui.text.font.i0_2;
import androidx.compose.ui.text.font.z_2;

import c2.y_2;

import com.albelix.bettergll.R;

import t1.u1_2;

import theme.TypefaceProvider;

import wm.v0_2;

public final class SpotLabelContent implements kn.e {
    // Selects which composable body this instance renders.
    public final int variant;
    public final String text;
    public final long textColor;

    // The first argument is not used; this form always renders variant 0.
    public SpotLabelContent(int i, String text, long textColor) {
        this.variant = 0;
        this.text = text;
        this.textColor = textColor;
    }

    /**
     * Here variant is taken as given, so any int selects a branch; b is not stored.
     */
    public SpotLabelContent(long textColor, byte b, String text, int variant) {
        this.variant = variant;
        this.text = text;
        this.textColor = textColor;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        boolean z = false;
        switch (i) {
            case 0:
                v_2 composer = (v_2) composerArg;
                ((Number) changedArg).intValue();
                LoadingIndicator.SpotLabel(this.text, this.textColor, composer, a4_2.a(1));
                return v0_2.INSTANCE;
            case 1:
                v_2 composer2 = (v_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // z becomes true unless the low two bits of intValue equal 2. Example: intValue 2
                // or 6 leaves z false, while 0, 1 or 3 set it to true.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                // When S returns false for bit 0 and z, U is called instead and nothing is drawn
                // on this pass.
                if (!((x_2) composer2).S(intValue & 1, z)) {
                    ((x_2) composer2).U();
                } else {
                    int i2 = a0_2.a;
                    androidx.compose.ui.graphics.vector.h_2 close = o0.b_2.getClose(m0.d_2.INSTANCE.getDefault());
                    // The icon's modifier is e0_2.Companion with size_3ABfNKs applied at 20, and
                    // 384 is passed as the flags of the Icon call.
                    e0_2 modifier = androidx.compose.foundation.layout.g_2.size_3ABfNKs(e0_2.Companion, 20);
                    v5_2.Icon_ww6aTOc(close, this.text, modifier, this.textColor, composer2, 384, 0);
                }
                return v0_2.INSTANCE;
            case 2:
                v_2 composer3 = (v_2) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (!((x_2) composer3).S(intValue2 & 1, z)) {
                    ((x_2) composer3).U();
                } else {
                    int i3 = a0_2.a;
                    TypefaceProvider.INSTANCE.getClass();
                    z_2 fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(i0_2.a(R.font.manrope_medium_file));
                    long d = f2.e0_2.d(12);
                    long d2 = f2.e0_2.d(16);
                    // Only the text, the color and the style are set. The other positions carry
                    // null, 0, 0L or false, together with the mask 131066.
                    od_2.Text_Nvy7gAk(this.text, null, this.textColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new u1_2(0L, d, (d1_2) null, fontFamily, 0L, 0, 0, d2, 16646109), composer3, 0, 0, 131066);
                }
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
                    int i4 = a0_2.a;
                    TypefaceProvider.INSTANCE.getClass();
                    z_2 fontFamily2 = androidx.compose.ui.text.font.a0_2.FontFamily(i0_2.a(R.font.manrope_medium_file));
                    long d3 = f2.e0_2.d(12);
                    // Unlike variant 2, this style sets a medium weight and leaves the eighth u1_2
                    // slot at 0L instead of d(16).
                    d1_2 medium = d1_2.Companion.getMedium();
                    u1_2 textStyle = new u1_2(0L, d3, medium, fontFamily2, 0L, 0, 0, 0L, 16777177);
                    y_2.Companion.getClass();
                    // padding_VpY3zN4 receives 12 and 6, and the result goes in as the modifier,
                    // with a c2.y_2 built from 3 as the alignment; 48 is passed as the flags.
                    e0_2 padding_VpY3zN4 = androidx.compose.foundation.layout.f_2.padding_VpY3zN4(e0_2.Companion, 12, 6);
                    y_2 alignment = new y_2(3);
                    od_2.Text_Nvy7gAk(this.text, padding_VpY3zN4, this.textColor, null, 0L, null, null, null, 0L, null, alignment, 0L, 0, false, 0, 0, null, textStyle, composer4, 48, 0, 130040);
                }
                return v0_2.INSTANCE;
        }
    }
}
