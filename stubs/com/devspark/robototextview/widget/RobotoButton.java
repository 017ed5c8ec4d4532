/*
 * Stand-in for com.devspark.robototextview.widget.RobotoButton (robototextview 4.0.0). The served
 * library extends the pre-AndroidX support AppCompatButton, which nothing here provides, so this
 * stand-in is the same button on AndroidX's AppCompatButton, drawn in the platform's default font.
 */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RobotoButton extends AppCompatButton {

    public RobotoButton(Context context) {
        super(context);
    }

    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
