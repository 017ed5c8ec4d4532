package com.albelix.v2.mfaui.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's primary button for XML layouts (the profile screen's login/sign-up button): a plain
 * button whose text and click the screen sets.
 */
public class MFAPrimaryButtonXML extends AppCompatButton {

    public MFAPrimaryButtonXML(Context context) {
        super(context);
    }

    public MFAPrimaryButtonXML(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFAPrimaryButtonXML(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
