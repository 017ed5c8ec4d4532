package app.feed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the playlist preview video (kind 7): the preview plays without controls, so
 * touches on the video are consumed. Kinds 1 and 2 (the player's replay/forward buttons) let touches
 * through to the buttons' click listeners.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 7:
                return true;
            default:
                return false;
        }
    }
}
