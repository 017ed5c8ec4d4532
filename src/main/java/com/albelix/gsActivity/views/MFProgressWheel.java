package com.albelix.gsActivity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-size loading overlay: a spinning indeterminate wheel centred over the content it covers.
 */
public class MFProgressWheel extends FrameLayout {

    public MFProgressWheel(Context context) {
        this(context, null);
    }

    public MFProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay swallows touches, so the content under it can't be used while loading.
        setClickable(true);
        ProgressBar wheel = new ProgressBar(context);
        wheel.setIndeterminate(true);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
