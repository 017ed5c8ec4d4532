/*
 * Stores the full argument list of one MfaCards.MFASlotCard_k4siFu8 call and replays it from
 * invoke, returning v0_2.INSTANCE. The slot, both click callbacks, three resource ids, the
 * modifier, a nested kn.e content function and four packed colours are passed in their original
 * order. invoke takes its v_2 value from the first argument. The second argument must be an
 * Integer, but only its type is checked.
 */
package app.mfa.compose;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.e0_2;

import wm.v0_2;

public final class MfaSlotCardContent
		implements kn.e
{
	public final MfaSlot slot;
	public final kn.a_2 onClick;
	public final kn.a_2 onSecondaryClick;
	public final int titleRes;
	public final int subtitleRes;
	public final int iconRes;
	public final e0_2 modifier;
	/**
	 * Passed on as is; this class never invokes the nested content itself.
	 */
	public final kn.e content;
	public final long backgroundColor;
	public final long contentColor;
	public final long borderColor;
	public final long accentColor;
	public final int changed;
	public final int changed1;
	public final int defaults;

	public MfaSlotCardContent(final MfaSlot slot, final kn.a_2 onClick, final kn.a_2 onSecondaryClick,
			final int titleRes, final int subtitleRes, final int iconRes, final e0_2 modifier, final kn.e content,
			final long backgroundColor, final long contentColor, final long borderColor, final long accentColor, final int changed, final int changed1,
			final int defaults)
	{
		this.slot = slot;
		this.onClick = onClick;
		this.onSecondaryClick = onSecondaryClick;
		this.titleRes = titleRes;
		this.subtitleRes = subtitleRes;
		this.iconRes = iconRes;
		this.modifier = modifier;
		this.content = content;
		this.backgroundColor = backgroundColor;
		this.contentColor = contentColor;
		this.borderColor = borderColor;
		this.accentColor = accentColor;
		this.changed = changed;
		this.changed1 = changed1;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(final Object o, final Object o2)
	{
		((Integer) o2).intValue();
		// There are two changed words because there are more parameters than fit in one. Only the
		// first gets bit 0 set before a4_2.a; changed1 goes through a4_2.a unmodified, and
		// defaults is passed raw.
		MfaCards.MFASlotCard_k4siFu8(this.slot, this.onClick, this.onSecondaryClick, this.titleRes, this.subtitleRes, this.iconRes, this.modifier, this.content,
				this.backgroundColor, this.contentColor, this.borderColor, this.accentColor, (v_2) o, a4_2.a(this.changed | 0x1),
				a4_2.a(this.changed1), this.defaults);

        return v0_2.INSTANCE;
	}
}
