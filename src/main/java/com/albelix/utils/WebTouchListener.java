package com.albelix.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touch listener of BaseActivity.configureWebView: while two or more fingers are down (a pinch
 * zoom), the parents may not take the gesture from the web view. The web view still handles
 * every touch itself.
 */
public final class WebTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null && event.getPointerCount() > 1) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
