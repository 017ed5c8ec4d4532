package com.albelix.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Comment input of the live video screen: tells its listener when the user closes the soft
 * keyboard with the back key, so the screen can leave the comment-typing state.
 */
public class CustomEditText extends AppCompatEditText {

    public VideoPlayerListener onKeyboardHidden;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardHidden(VideoPlayerListener listener) {
        this.onKeyboardHidden = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key closes the keyboard first; the listener hears about it once, on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onKeyboardHidden != null) {
            onKeyboardHidden.onKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
