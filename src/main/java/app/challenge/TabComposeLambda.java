/*
 * Packs the arguments for one of five composable calls into one two-argument function object
 * selected by kind. The typed constructors set kind 2, 3 or 4 themselves. The generic constructor
 * takes kind from its caller and is the only way to reach kinds 0 and 1. invoke casts subject,
 * flag, callback and changed back to each target's parameter types. It passes p0 as the Composer
 * and returns v0_2.INSTANCE without reading p1.
 */
package app.challenge;

import androidx.compose.foundation.text.a1_2;
import androidx.compose.foundation.text.input.internal.selection.x_2;
import androidx.compose.foundation.text.selection.h_2;
import androidx.compose.foundation.text.selection.i3_2;
import androidx.compose.foundation.text.selection.l3_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a4_2;
import androidx.compose.ui.Modifier;

import c2.w_2;

import com.albelix.v2.occupancyTrend.ui.OccupancyTrendState;
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendUiKt;

import kn.a_2;
import kn.e;

import wm.d_2;
import wm.v0_2;

/**
 * Through the generic constructor, the stored callback must also be an a_2 for kind 0 or an e for
 * kind 1; otherwise the cast in invoke throws ClassCastException. A kind outside 0 to 3 reaches
 * the default branch, which expects a String subject and an OccupancyTrendState callback. For kind
 * 4, changed carries the option value, and the flag value is the constant 1 rather than changed |
 * 1. For example, kinds 0 to 3 turn a stored changed of 4 into 5.
 */
public final class TabComposeLambda implements e { public TabComposeLambda(String text, boolean selected, int value, OccupancyTrendState state, int changedFlags) { kind = 4; subject = text; flag = selected; changed = value; callback = state; } public TabComposeLambda(boolean isStartHandle, w_2 direction, i3_2 manager, int changed) { kind = 3; flag = isStartHandle; subject = direction; callback = manager; this.changed = changed; } public TabComposeLambda(Object subject, boolean flag, d_2 callback, int changed, int kind) { this.kind = kind; this.subject = subject; this.flag = flag; this.callback = callback; this.changed = changed; } public TabComposeLambda(Modifier modifier, a_2 onClick, boolean visible, int changed) { kind = 2; subject = modifier; callback = onClick; flag = visible; this.changed = changed; } public Object invoke(Object p0, Object p1) { switch (kind) { case 0: ChallengeTabItemKt.ChallengeTabItem((String) subject, flag, (a_2) callback, (Composer) p0, a4_2.a(changed | 1)); return v0_2.INSTANCE; case 1: a1_2.ContextMenuArea((x_2) subject, flag, (e) callback, (Composer) p0, a4_2.a(changed | 1)); return v0_2.INSTANCE; case 2: h_2.SelectionHandleIcon((Modifier) subject, (a_2) callback, flag, (Composer) p0, a4_2.a(changed | 1)); return v0_2.INSTANCE; case 3: l3_2.TextFieldSelectionHandle(flag, (w_2) subject, (i3_2) callback, (Composer) p0, a4_2.a(changed | 1)); return v0_2.INSTANCE; default: OccupancyTrendUiKt.OccupancyTrendOption((String) subject, flag, changed, (OccupancyTrendState) callback, (Composer) p0, a4_2.a(1)); return v0_2.INSTANCE; } } /* selects the composable that invoke() calls */ public final int kind; public final Object subject; public final Object callback; public final boolean flag; public final int changed;
}
