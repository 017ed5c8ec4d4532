package com.albelix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A container with a tap-to-expand content view; content is that view (an ExpandedContent). */
public class ExpandableHost extends FrameLayout {

    public View content;

    public ExpandableHost(Context context) {
        super(context);
    }

    public ExpandableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
