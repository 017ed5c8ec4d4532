/*
 * Draws a dashed divider as a Compose composable; it fills the width of its modifier at a set
 * height and takes its color from the app theme unless one is given. The function records for each
 * parameter whether it changed and substitutes defaults for the parameters flagged in defaults. It
 * then builds a dash path effect from the dash and gap lengths and draws through a remembered
 * CanvasDrawLambda, which is rebuilt only when the color, the stroke width or the path effect
 * differ. On exit it registers an MFADividerUpdate, when a scope is returned, so the composable
 * can run again with the same arguments.
 */
package ui.divider;

import androidx.compose.foundation.k0_2;
import androidx.compose.foundation.layout.g_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.i5_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;
import androidx.compose.ui.e0_2;
import androidx.compose.ui.graphics.g1_2;
import androidx.compose.ui.graphics.y2;

import app.account.ObjectUtils;

import kn.c_2;

import theme.ColorScheme;
import theme.ThemeManager;

public abstract class MFADividerKt {

    public static final void MFADivider_rH6VFVk(e0_2 modifier, long color, float dashLength, float gapLength, float height, float strokeWidth, v_2 composer, int changed, int defaults) {
        // dirty packs one 3-bit slot per parameter, starting at bit 1: modifier uses mask 6, color
        // 48, dashLength 384, gapLength 3072, height 24576 and strokeWidth 196608.
        int dirty;
        x_2 composerImpl = (x_2) composer.startRestartGroup(-1731669524);
        int modifierDefault = defaults & 1;
        // A defaulted parameter sets its whole slot. Otherwise, unless the caller already filled
        // the slot in changed, the higher bit is set when the composer check returns true and the
        // lower bit when it returns false.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else {
            dirty = changed;
            if ((changed & 6) == 0) {
                dirty |= composerImpl.changed(modifier) ? 4 : 2;
            }
        }
        if ((changed & 48) == 0) {
            // A defaulted color always takes the low bit, 16.
            dirty |= ((defaults & 2) != 0 || !composerImpl.g(color)) ? 16 : 32;
        }
        int dashLengthDefault = defaults & 4;
        if (dashLengthDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.e(dashLength) ? 256 : 128;
        }
        int gapLengthDefault = defaults & 8;
        if (gapLengthDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.e(gapLength) ? 2048 : 1024;
        }
        int heightDefault = defaults & 16;
        if (heightDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.e(height) ? 16384 : 8192;
        }
        int strokeWidthDefault = defaults & 32;
        if (strokeWidthDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composerImpl.e(strokeWidth) ? 131072 : 65536;
        }
        // 74899 keeps bit 0 and each slot's low bit. The second argument is false only when bit 0
        // is clear and every slot's low bit is set, for example when all six parameters are
        // defaulted.
        if (composerImpl.S(dirty & 1, (dirty & 74899) != 74898)) {
            composerImpl.X();
            // Bit 0 of changed, which MFADividerUpdate sets, leads here and keeps the passed
            // arguments instead of recomputing defaults.
            if ((changed & 1) != 0 && !composerImpl.E()) {
                composerImpl.U();
                if ((defaults & 2) != 0) {
                    // -113 is the complement of 112 and clears the color slot, bits 4 to 6.
                    dirty &= -113;
                }
            } else {
                // Apply default parameter values
                if (modifierDefault != 0) {
                    modifier = e0_2.Companion;
                }
                if ((defaults & 2) != 0) {
                    int composeFlag = a0_2.a;
                    ColorScheme theme = ThemeManager.getTheme();
                    // In dark mode the color comes from ObjectUtils.tintAndShadeColor; otherwise
                    // it comes from the theme's tint-and-shade color.
                    color = ThemeManager.darkEnabled ? ObjectUtils.tintAndShadeColor(theme) : g1_2.a(theme.getTintAndShade().getColor());
                    dirty &= -113;
                }
                if (dashLengthDefault != 0) {
                    // The defaults are a dash of 6, a gap of 8, a height of 1 and a stroke width
                    // of 1.
                    dashLength = 6.0f;
                }
                if (gapLengthDefault != 0) {
                    gapLength = 8.0f;
                }
                if (heightDefault != 0) {
                    height = 1;
                }
                if (strokeWidthDefault != 0) {
                    strokeWidth = 1;
                }
            }
            composerImpl.u();
            int composeFlag = a0_2.a;
            // Dash and gap alternate in the interval array from phase 0; with the defaults that is
            // 6 on, 8 off.
            y2 pathEffect = y2.Companion.dashPathEffect(new float[]{dashLength, gapLength}, 0.0f);
            e0_2 canvasModifier = g_2.height_3ABfNKs(g_2.fillMaxWidth(modifier, 1.0f), height);
            // The lambda is rebuilt when the strokeWidth slot is exactly 131072, when the color
            // slot shows 32 or its composer check holds, when pathEffect is a different instance,
            // or when nothing is remembered yet. dashLength and gapLength reach this key only
            // through pathEffect, and height only through the modifier.
            boolean invalid = ((dirty & 458752) == 131072)
                    | ((((dirty & 112) ^ 48) > 32 && composerImpl.g(color)) || (dirty & 48) == 32)
                    | composerImpl.changedInstance(pathEffect);
            Object rememberedValue = composerImpl.rememberedValue();
            if (invalid || rememberedValue == v_2.Companion.getEmpty()) {
                rememberedValue = new CanvasDrawLambda(color, strokeWidth, pathEffect);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            k0_2.Canvas(canvasModifier, (c_2) rememberedValue, composerImpl, 0);
        } else {
            composerImpl.U();
        }
        // A null scope means nothing is registered. Otherwise the update captures the arguments as
        // they stand after any default substitution above.
        i5_2 scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MFADividerUpdate(modifier, color, dashLength, gapLength, height, strokeWidth, changed, defaults));
        }
    }
}
