/*
 * Holds every argument of one MfaCards.MFAInfoCard call so that the call can be repeated later
 * through the two-argument invoke of kn.e. The first argument is passed on as the v_2 value. The
 * second must be an Integer but its value is ignored. The stored changed flags go through a4_2.a
 * with bit 0 set.
 */
package app.mfa.compose;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.e0_2;

import wm.v0_2;

public final class MfaCardContent
		implements kn.e
{
	public final int iconRes;
	public final long color;
	public final String title;
	public final String subtitle;
	public final e0_2 modifier;
	public final int labelRes;
	public final int changed;

	public MfaCardContent(final String title, final String subtitle, final int iconRes, final int labelRes, final long color,
			final e0_2 modifier, final int changed)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.iconRes = iconRes;
		this.labelRes = labelRes;
		this.color = color;
		this.modifier = modifier;
		this.changed = changed;
	}

	@Override
	public final Object invoke(final Object o, final Object o2)
	{
		((Integer) o2).getClass();
		MfaCards.MFAInfoCard(this.title, this.subtitle, this.iconRes, this.labelRes, this.color, this.modifier, (v_2) o, a4_2.a(this.changed | 0x1));

        return v0_2.INSTANCE;
	}
}
