/*
 * Produces ColorStateLists and colors for pressed, focused and selected views. It looks up the
 * list's color for a given state set and passes it to c_2.e together with that color's alpha
 * doubled, capped at 255. createStateList chains three such lookups into a new list, and
 * withDefaultColor turns a null list into a transparent one.
 */
package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import v2.c_2;

public abstract class ColorStateListHelper {

	public static final int[] pressedState = new int[] {
		android.R.attr.state_pressed
	};

	public static final int[] focusedState = new int[] {
		android.R.attr.state_focused
	};

	public static final int[] selectedPressedState =
		new int[] { android.R.attr.state_selected, android.R.attr.state_pressed };

	public static final int[] selectedState = new int[] {
		android.R.attr.state_selected
	};

	public static final int[] enabledPressedState = new int[] {
		android.R.attr.state_enabled, android.R.attr.state_pressed
	};

	/**
	 * Entries are matched top to bottom and StateSet.NOTHING matches any state, so the catch-all
	 * entry must stay last. Selected views get the selected+pressed color, focused views the
	 * focused color, and all others the pressed color.
	 */
	public static ColorStateList createStateList(ColorStateList colorStateList) {
		int[][] states = new int[3][];
		int[] colors = new int[3];
		int i = 0;
		states[i] = selectedState;
		colors[i] = resolveStateColorWithAlpha(colorStateList, selectedPressedState);
		i++;
		states[i] = focusedState;
		colors[i] = resolveStateColorWithAlpha(colorStateList, states[i]);
		i++;
		states[i] = StateSet.NOTHING;
		colors[i] = resolveStateColorWithAlpha(colorStateList, pressedState);
		return new ColorStateList(states, colors);
	}


	public static int resolveStateColorWithAlpha(ColorStateList colorStateList, int[] stateSet) {
		// A null list yields 0, whose alpha is 0 and stays 0 after doubling.
		int defaultColor = 0;
		if (colorStateList != null) {
			defaultColor = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
		}
		// Example: alpha 100 is passed as 200, while alpha 200 is passed as min(400, 255) = 255.
		int alpha = Color.alpha(defaultColor);

		// doubles the alpha, capped at 255
		return c_2.e(defaultColor, Math.min(alpha * 2, 255));
	}

	public static ColorStateList withDefaultColor(ColorStateList colorStateList) {
	    if (colorStateList == null) {
			// valueOf(0) is fully transparent for every state.
			return ColorStateList.valueOf(0);
		}

		if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0) {
			Color.alpha(colorStateList.getColorForState(enabledPressedState, 0));
		}

		return colorStateList;
	}
}
