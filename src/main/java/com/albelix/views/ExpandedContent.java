package com.albelix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The content view of an ExpandableHost; refresh() measures and draws it again once it has expanded. */
public class ExpandedContent extends FrameLayout {

    public ExpandedContent(Context context) {
        super(context);
    }

    public ExpandedContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
