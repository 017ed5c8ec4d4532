/*
 * Builds a text view that swaps in the system "sans-serif" family but keeps the style (bold,
 * italic) already resolved from attributes. The shorter constructors chain into the three-argument
 * one, so the swap runs however the view is built.
 */
package com.albelix.extend;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view: a TextView in Roboto (regular, or bold for a bold text style). */
public class MFRobotoTextView extends AppCompatTextView {

    public MFRobotoTextView(Context context) {
        this(context, null);
    }

    public MFRobotoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MFRobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // A defStyleAttr of 0 falls back to textViewStyle, so theme text styling still applies.
        super(context, attrs, defStyleAttr == 0 ? android.R.attr.textViewStyle : defStyleAttr);
        Typeface current = getTypeface();
        // With no typeface yet, the style falls back to NORMAL.
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        setTypeface(Typeface.create("sans-serif", style));
    }
}
