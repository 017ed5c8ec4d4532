/*
 * Slides the surface child horizontally over the bottom child by changing its translationX, which
 * also serves as the only record of whether the row is open. onInterceptTouchEvent records the
 * press and decides when a move becomes a swipe, setting the shared fields downX, startTranslation
 * and dragging. onTouchEvent then reads those fields to move the surface, clamping it between
 * minus the bottom view's width and zero. On release or cancel it animates to fully open or closed
 * through open() and close().
 */
package com.albelix.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose top view (the last child, the "surface") slides left to uncover the view
 * below it (the first child, e.g. a delete button). A horizontal drag past half of the bottom
 * view's width opens the row, anything less closes it again.
 */
public class SwipeLayout extends FrameLayout {

    /** Whether the surface covers the bottom view, is being dragged, or is pulled aside. */
    public enum OpenStatus {
        Open, Close, Middle
    }

    /**
     * The minimum horizontal movement, in pixels, before a move counts as a swipe rather than a
     * tap or a vertical scroll.
     */
    private final int touchSlop;
    private float downX;
    /**
     * The surface offset when the drag began, so that dragging a row that is already open
     * continues from where it is.
     */
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /**
     * The bottom view's width is both the open offset and the clamp bound. With fewer than two
     * children it is 0, so open() leaves the surface at 0.
     */
    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public OpenStatus getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0) {
            return OpenStatus.Close;
        }
        // With a bottom width of 120: a translation of -120 is Open, -60 is Middle, and 0 is
        // Close.
        if (-surface.getTranslationX() >= getDragDistance()) {
            return OpenStatus.Open;
        }
        return OpenStatus.Middle;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.animate().translationX(-getDragDistance()).start();
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.animate().translationX(0).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement in either direction counts, but a row without a bottom view never
                // starts a drag.
                if (Math.abs(event.getX() - downX) > touchSlop && getBottomView() != null) {
                    dragging = true;
                    startTranslation = getSurfaceView().getTranslationX();
                    // Stops the parent list from taking over the gesture once the swipe has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true steals the gesture, so the following events go to
                    // onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View surface = getSurfaceView();
        if (!dragging || surface == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // With startTranslation 0, downX 200 and the current x at 150, the translation is
                // -50, which is then clamped to the range -120 to 0.
                float translation = startTranslation + event.getX() - downX;
                surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, translation)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a width of 120, the half-way threshold is 60: a translation of -70 opens
                // the row, while -60 closes it because the test is strict.
                if (-surface.getTranslationX() > getDragDistance() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                // Any other action during a drag is consumed so that it does not reach the
                // children.
                return true;
        }
    }
}
