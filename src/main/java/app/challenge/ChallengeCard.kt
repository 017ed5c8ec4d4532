/*
 * Renders a challenge as a full-width Surface with a rounded 12f shape and a 1f border, whose
 * click runs onClick and whose content is built by ComposeContent from enabled, challenge and
 * onClick. It is written as a Compose function that takes an explicit composer, a change mask and
 * a default-argument mask. It first folds the change state of each parameter into dirty. Then it
 * either fills in defaults and emits the Surface, or takes the else branch. Finally it registers a
 * ChallengeComposeLambda so that the scope can run again with the same arguments.
 */
package app.challenge

import androidx.compose.foundation.d0_2
import androidx.compose.foundation.i0_2
import androidx.compose.foundation.z_2
import androidx.compose.material3.xc_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.e0_2
import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.g1_2

import challenges.Challenge

import defaults.DefaultAction

import lambdas.ComposableLambdas

import shapes.RoundedShapes

public fun ChallengeCard(challenge: Challenge, modifier: e0_2?, onClick: (() -> Unit)?, enabled: Boolean, composer: v_2, changed: Int, defaultFlags: Int) {
    var modifier = modifier
    var onClick = onClick
    var enabled = enabled
    // Dirty mask of the restart group, built from [changed] and the default-argument mask [defaultFlags].
    var dirty = changed
    val it = composer.startRestartGroup(1792341695) as x_2
    // Each parameter owns a three-bit slot in dirty: challenge 6, modifier 48, onClick 384 and
    // enabled 3072. A slot already set in changed is kept as it is. Otherwise the composer
    // comparison sets the higher bit when the value differs and the lower bit when it matches, so
    // a changed challenge adds 4 and an unchanged one adds 2.
    if ((changed and 6) == 0) {
        if (it.changed(challenge)) {
            dirty = dirty or 4
        } else {
            dirty = dirty or 2
        }
    }
    // A defaulted parameter fills both bits of its slot without any comparison, because the value
    // the caller passed is replaced further down.
    if ((defaultFlags and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 48) == 0) {
        dirty = dirty or if (it.changed(modifier)) {
            32
        } else {
            16
        }
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or if (it.changedInstance(onClick)) {
            256
        } else {
            128
        }
    }
    if ((defaultFlags and 8) != 0) {
        dirty = dirty or 3072
    } else if ((changed and 3072) == 0) {
        dirty = dirty or if (it.h(enabled)) {
            2048
        } else {
            1024
        }
    }
    // The second argument is false only when bit 0 of dirty is clear and every slot holds just its
    // lower bit, that is when dirty and 1171 equals 1170 (2+16+128+1024).
    if (it.S(dirty and 1, (dirty and 1171) != 1170)) {
        if ((defaultFlags and 2) != 0) {
            modifier = e0_2.Companion
        }
        if ((defaultFlags and 4) != 0) {
            // The default click action is created once and kept in the composition, so later
            // passes reuse the same DefaultAction(2) instance.
            var remembered = it.rememberedValue()
            if (remembered == v_2.Companion.getEmpty()) {
                remembered = DefaultAction(2)
                it.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            onClick = remembered as () -> Unit
        }
        if ((defaultFlags and 8) != 0) {
            enabled = false
        }
        a0_2.a
        val borderColor = g1_2.c(4291941851L)
        // A null modifier passed without default bit 2 throws NullPointerException at the !! here.
        val borderModifier = d0_2.border_xT4_qwU(
            androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier!!, 1f),
            1f,
            borderColor,
            RoundedShapes.RoundedCornerShape_0680j_4(12f)
        )
        d1_2.Companion
        val background = d1_2.e
        // Shifting dirty right by 6 and masking with 14 moves the onClick slot into the first slot
        // of the flags passed to Surface. A changed onClick (256) becomes 4, and an unchanged one
        // (128) becomes 2.
        xc_2.Surface_o_FOJdg(
            onClick!!,
            z_2.a(borderModifier, background),
            false,
            RoundedShapes.RoundedCornerShape_0680j_4(12f),
            background,
            0L,
            0f,
            0f,
            i0_2.BorderStroke_cXLIe8U(
                1f,
                g1_2.c(4291941851L)
            ),
            null,
            ComposableLambdas.rememberComposableLambda(
                558553034,
                true,
                ComposeContent(
                    enabled,
                    challenge,
                    onClick
                ),
                it,
                54
            ),
            it,
            ((dirty shr 6) and 14) or 0x6006000,
            6,
            740
        )
    } else {
        it.U()
    }
    val updateScope = it.endRestartGroup()
    // The lambda gets the already defaulted values together with the original changed and
    // defaultFlags, so a restart applies the same defaults again.
    updateScope?.updateScope(ChallengeComposeLambda(challenge, modifier, onClick, enabled, changed, defaultFlags))
}
