/*
 * Holds the arguments of one MfaListCards.MFAListCard_oYZfOzg call and repeats that call whenever
 * invoke runs, returning v0_2.INSTANCE. The first invoke argument becomes the v_2 parameter. The
 * second is only unboxed as an Integer, so a null or non-Integer throws.
 */
package app.mfa.compose;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.e0_2;

import wm.v0_2;

public final class MfaListCardContent
		implements kn.e
{
	public final String title;
	public final kn.a_2 onClick;
	public final e0_2 modifier;
	public final long backgroundColor;
	public final long contentColor;
	public final long iconColor;
	public final int changed;
	public final int defaults;

	public MfaListCardContent(final String title, final kn.a_2 onClick, final e0_2 modifier, final long backgroundColor, final long contentColor, final long iconColor, final int changed, final int defaults)
	{
		this.title = title;
		this.onClick = onClick;
		this.modifier = modifier;
		this.backgroundColor = backgroundColor;
		this.contentColor = contentColor;
		this.iconColor = iconColor;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(final Object o, final Object o2)
	{
		((Integer) o2).intValue();
		// changed is passed with bit 0 set and wrapped by a4_2.a, while defaults goes through
		// unchanged. Set bits in defaults mark which parameters the callee treats as not supplied.
		MfaListCards.MFAListCard_oYZfOzg(this.title, this.onClick, this.modifier, this.backgroundColor, this.contentColor, this.iconColor,
				(v_2) o, a4_2.a(this.changed | 0x1), this.defaults);

        return v0_2.INSTANCE;
	}
}
