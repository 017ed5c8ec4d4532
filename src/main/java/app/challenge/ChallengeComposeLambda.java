/*
 * Packs the arguments for one of five composable calls into one two-argument function object. Each
 * constructor fixes kind from 0 to 4 and stores its arguments in the shared fields modifier,
 * subject, flag, callback, changed and defaultFlags. A field can hold a different role per kind:
 * for kind 4, modifier holds the title and callback the subtitle. invoke switches on kind, casts
 * the fields back and calls the matching composable with p0 as the Composer and defaultFlags
 * unchanged. It then returns v0_2.INSTANCE; p1 is not read.
 */
package app.challenge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a4_2;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import c0.a0_2;

import com.albelix.v2.login.ui.VerificationPrimaryButtonKt;

import components.ContentItemViewKt;

import content.ContentItem;

import f2.j_2;

import java.util.List;

import kn.a_2;
import kn.e;
import kn.f_2;

import mfa.MFANavigationBarIconStripKt;

import model.Challenge;

import wm.v0_2;

/**
 * For kinds 0 to 3, invoke passes changed | 1 through a4_2.a. For example, a stored changed of 6
 * becomes 7, and 7 stays 7. For kind 4, the changed field carries the item number, and the flag
 * value is the constant 7. The constructor's changedFlags argument is not stored. The default
 * branch catches kind 4 and any other value, so it casts subject to ContentItem and modifier and
 * callback to String.
 */
public final class ChallengeComposeLambda implements e { public ChallengeComposeLambda(Challenge challenge, Modifier modifier, a_2 onViewLeaderboard, boolean isDark, int changed, int defaultFlags) { kind = 0; subject = challenge; this.modifier = modifier; callback = onViewLeaderboard; flag = isDark; this.changed = changed; this.defaultFlags = defaultFlags; } public ChallengeComposeLambda(Modifier modifier, Alignment contentAlignment, boolean propagateMinConstraints, f_2 content, int changed, int defaultFlags) { kind = 1; this.modifier = modifier; subject = contentAlignment; flag = propagateMinConstraints; callback = content; this.changed = changed; this.defaultFlags = defaultFlags; } public ChallengeComposeLambda(List items, Modifier modifier, boolean enabled, j_2 value, int changed, int defaultFlags) { kind = 2; subject = items; this.modifier = modifier; flag = enabled; callback = value; this.changed = changed; this.defaultFlags = defaultFlags; } public ChallengeComposeLambda(String text, a_2 onClick, boolean enabled, Modifier modifier, int changed, int defaultFlags) { kind = 3; subject = text; callback = onClick; flag = enabled; this.modifier = modifier; this.changed = changed; this.defaultFlags = defaultFlags; } public ChallengeComposeLambda(boolean enabled, int number, ContentItem item, String title, String subtitle, int changedFlags, int defaultFlags) { kind = 4; flag = enabled; changed = number; subject = item; modifier = title; callback = subtitle; this.defaultFlags = defaultFlags; } public Object invoke(Object p0, Object p1) { switch (kind) { case 0: ChallengeCardKt.ChallengeCard((Challenge) subject, (Modifier) modifier, (a_2) callback, flag, (Composer) p0, a4_2.a(changed | 1), defaultFlags); return v0_2.INSTANCE; case 1: a0_2.BoxWithConstraints((Modifier) modifier, (Alignment) subject, flag, (f_2) callback, (Composer) p0, a4_2.a(changed | 1), defaultFlags); return v0_2.INSTANCE; case 2: MFANavigationBarIconStripKt.MFANavigationBarIconStrip_IColEu4((List) subject, (Modifier) modifier, flag, (j_2) callback, (Composer) p0, a4_2.a(changed | 1), defaultFlags); return v0_2.INSTANCE; case 3: VerificationPrimaryButtonKt.VerificationPrimaryButton((String) subject, (a_2) callback, flag, (Modifier) modifier, (Composer) p0, a4_2.a(changed | 1), defaultFlags); return v0_2.INSTANCE; default: ContentItemViewKt.ContentItemView(flag, changed, (ContentItem) subject, (String) modifier, (String) callback, (Composer) p0, a4_2.a(7), defaultFlags); return v0_2.INSTANCE; } } /* selects the composable that invoke() calls */ public final int kind; public final Object modifier; public final Object subject; public final boolean flag; public final Object callback; public final int changed; public final int defaultFlags;
}
