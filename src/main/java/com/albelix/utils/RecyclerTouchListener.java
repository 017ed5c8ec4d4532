/*
 * Turns single taps on RecyclerView items into ItemClickListener calls without consuming the
 * touches, so scrolling and child views still receive them.
 */
package com.albelix.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final ItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerTouchListener(BaseActivity context, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new SingleTapGestureListener());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Do nothing
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = null;
        float eventX = e.getX();
        float eventY = e.getY();

        // Walks the children from last to first, so the top-most drawn view wins. It adds
        // translation, so moved items are hit where they appear: left 0, right 100 and
        // translationX 20 cover x from 20 to 120.
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            View candidate = rv.getChildAt(i);
            if (eventX >= (candidate.getLeft() + candidate.getTranslationX()) &&
                    eventX <= (candidate.getRight() + candidate.getTranslationX()) &&
                    eventY >= (candidate.getTop() + candidate.getTranslationY()) &&
                    eventY <= (candidate.getBottom() + candidate.getTranslationY())) {
                child = candidate;
                break;
            }
        }

        // The detector returns true only on a single tap-up, through SingleTapGestureListener; the
        // position can be RecyclerView.NO_POSITION (-1) for a view no longer bound to the adapter.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // Child view is found and the touch event is a single tap
            int position = rv.getChildAdapterPosition(child);
            listener.onItemClick(position, child);
        }

        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
