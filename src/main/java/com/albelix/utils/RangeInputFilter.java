package com.albelix.utils;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter implements InputFilter {
    public int maxValue;

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

        try {
            // Parses the text as it will read once the new characters replace the edited range.
            // An empty result is accepted so the field can be cleared. Returning null accepts the
            // input and "" rejects it. With maxValue 30, typing "9" after "4" gives 49, which is
            // rejected. A lone "-" fails to parse and is rejected. A negative maxValue allows
            // maxValue..0.
            String result = spanned.subSequence(0, i2).toString()
                    + charSequence.subSequence(i, i1).toString()
                    + spanned.subSequence(i3, spanned.length()).toString();
            if (result.isEmpty()) {
                return null;
            }
            int input = Integer.parseInt(result);
            if (maxValue > 0) {
                if (input >= 0 && input <= maxValue) {
                    return null;
                }
            } else {
                if (input >= maxValue && input <= 0) {
                    return null;
                }
            }
            return "";
        } catch (NumberFormatException nfe) {
            return "";
        }
    }
}
