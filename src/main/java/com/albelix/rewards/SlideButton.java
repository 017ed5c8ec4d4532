package com.albelix.rewards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * "Slide to redeem" control of the redeem dialog: the thumb has to be dragged to the end; released
 * there it reports to its listener, released earlier it slides back.
 */
public class SlideButton extends AppCompatSeekBar {

    /** Told when the thumb was slid all the way. */
    public interface SlideButtonListener {
        void onSlideComplete();
    }

    private SlideButtonListener listener;

    public SlideButton(Context context) {
        super(context);
        setMax(100);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setSlideButtonListener(SlideButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getThumb() != null
                && !getThumb().getBounds().contains((int) event.getX() - getPaddingLeft(), (int) event.getY() - getPaddingTop())) {
            // Only a drag that starts on the thumb moves it.
            return false;
        }
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (getProgress() >= getMax() - 5 && event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onSlideComplete();
            }
            setProgress(0);
        }
        return handled;
    }
}
