/*
 * Text view that also takes a line height from a text appearance. It does this only when c_2.j
 * returns true for R.attr.textAppearanceLineHeightEnabled. getFirstDimensionPixelSize reads the
 * candidate attribute indices in order, following theme references, and returns the first
 * non-negative pixel size or -1.
 */
package textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.albelix.bettergll.R;

import lb.c_2;

import p.z0_2;

public final class LineHeightTextView extends z0_2 {
    /**
     * Stops at the first index that yields a size of 0 or more. Returns -1 when the indices are
     * empty or none of them is set.
     */
    public static int getFirstDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        int typedArrayIndex = -1;
        int i = 0;
        while (i < indices.length && typedArrayIndex < 0) {
            int index = indices[i];
            TypedValue value = new TypedValue();
            // A theme attribute reference is resolved against the current theme
            if (typedArray.getValue(index, value) && value.type == 2) {
                // For a TypedValue of attribute type, data holds the referenced attribute id. That
                // id is resolved against the theme, and the temporary array is recycled at once.
                TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                typedArrayIndex = themeArray.getDimensionPixelSize(0, -1);
                themeArray.recycle();
            } else {
                typedArrayIndex = typedArray.getDimensionPixelSize(index, -1);
            }
            i = i + 1;
        }
        return typedArrayIndex;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // The base appearance is applied first, so the line height set below overrides whatever it
        // set.
        super.setTextAppearance(context, resId);
        if (c_2.j(context, true, R.attr.textAppearanceLineHeightEnabled)) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(resId, rb.a_2.A);
            // Of indices 1 and 2 in the styleable array, the first that holds a size is used.
            int lineHeight = getFirstDimensionPixelSize(getContext(), typedArray, 1, 2);
            typedArray.recycle();
            // A result of -1 means neither attribute was set, so the current line height is left
            // as it is.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
