/*
 * Image view that fits its drawable to the view and then lets the user pan with one finger, pinch
 * to zoom and double-tap to toggle zoom, all by editing one Matrix. onMeasure sets the fitted size
 * imageWidth × imageHeight at zoom 1. currentZoom multiplies that size to give the on-screen size,
 * which clampToBounds uses to keep the image inside the view or filling it. PreviewScaleListener
 * handles pinch zoom and writes currentZoom, imageMatrix and touchMode here directly, so these
 * fields are shared between the two classes.
 */
package com.albelix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import androidx.appcompat.widget.AppCompatImageView;

public class PreviewImageView extends AppCompatImageView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public final Matrix imageMatrix;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * 0 means idle, 1 a one-finger drag, and 2 a second finger or a pinch; panning happens only in
     * mode 1.
     */
    public int touchMode = 0;
    public final PointF lastTouch = new PointF();
    public final PointF startTouch = new PointF();
    public final float minZoom = 1f;
    /**
     * setMaxZoom can change maxZoom, while minZoom stays at 1, the fitted size.
     */
    public float maxZoom = 3f;
    public float currentZoom = 1f;
    public final float[] matrixValues;
    public int viewWidth, viewHeight;
    public int lastLayoutSize;
    public float imageWidth, imageHeight;

    public PreviewImageView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        super.setClickable(true);

        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);

        scaleDetector = new ScaleGestureDetector(context, new PreviewScaleListener(this));

        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener((v, event) -> {
            // The scale detector sees every event first, so pinches are tracked even when the
            // switch below ignores the event.
            scaleDetector.onTouchEvent(event);

            // An event that the gesture detector reports as handled skips the pan logic.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            PointF curr = new PointF(event.getX(), event.getY());

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouch.set(curr);
                    startTouch.set(lastTouch);
                    touchMode = 1;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        float dx = curr.x - lastTouch.x;
                        float dy = curr.y - lastTouch.y;
                        // Dragging moves the image only when its zoomed size exceeds the view in
                        // at least one direction; a fitted image stays put.
                        if (imageWidth * currentZoom > viewWidth || imageHeight * currentZoom > viewHeight) {
                            imageMatrix.postTranslate(dx, dy);
                            clampToBounds();
                        }
                        lastTouch.set(curr);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to mode 2 so the pinch does not also pan the image.
                    touchMode = 2;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
            }

            // Applied after every event that reaches the switch, so the view shows the latest
            // matrix, including changes made by the scale listener and by double tap.
            setImageMatrix(imageMatrix);
            return true;
        });
    }

    public final void onMeasure(int width, int height) {
        super.onMeasure(width, height);

        viewWidth = MeasureSpec.getSize(width);
        viewHeight = MeasureSpec.getSize(height);

        if (lastLayoutSize != viewWidth || lastLayoutSize != viewHeight) {
            if (viewWidth != 0 && viewHeight != 0) {
                lastLayoutSize = viewHeight;

                // The fit is applied only at zoom 1, so a resize while zoomed in keeps the current
                // matrix and only clamps it.
                if (currentZoom == 1f) {
                    Drawable imageDrawable = this.getDrawable();

                    // With no drawable, or one with a zero size, there is nothing to fit, and the
                    // method returns before clamping.
                    if (imageDrawable == null || imageDrawable.getIntrinsicWidth() == 0 || imageDrawable.getIntrinsicHeight() == 0) {
                        return;
                    }

                    int drawableWidth = imageDrawable.getIntrinsicWidth();
                    int drawableHeight = imageDrawable.getIntrinsicHeight();

                    float scaleX = (float) viewWidth / (float) drawableWidth;
                    float scaleY = (float) viewHeight / (float) drawableHeight;
                    // Example: a 1000×800 view and a 500×500 drawable give scales 2 and 1.6. The
                    // smaller one, 1.6, makes the image 800×800, so the whole image fits.
                    float minScale = Math.min(scaleX, scaleY);

                    imageMatrix.setScale(minScale, minScale);

                    float scaledHeight = minScale * drawableHeight;
                    float scaledWidth = minScale * drawableWidth;
                    float extraHeight = viewHeight - scaledHeight;
                    float extraWidth = viewWidth - scaledWidth;
                    float verticalOffset = extraHeight / 2f;
                    // Centring splits the spare space: 200 px of spare width gives offsets of 100
                    // and 0, then imageWidth = 1000 − 200 = 800 and imageHeight = 800, the fitted
                    // size on screen.
                    float horizontalOffset = extraWidth / 2f;

                    imageMatrix.postTranslate(horizontalOffset, verticalOffset);
                    imageWidth = viewWidth - 2 * horizontalOffset;
                    imageHeight = viewHeight - 2 * verticalOffset;

                    setImageMatrix(imageMatrix);
                }
                clampToBounds();
            }
        }
    }

    /**
     * Reads the current translation and shifts the matrix by the corrections computeOffset
     * returns, using imageWidth and imageHeight times currentZoom as the content size. It changes
     * only imageMatrix; the touch listener applies it with setImageMatrix.
     */
    public final void clampToBounds() {
        imageMatrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float dx = computeOffset(transX, viewWidth, imageWidth * currentZoom);
        float dy = computeOffset(transY, viewHeight, imageHeight * currentZoom);
        if (dx != 0 || dy != 0) {
            imageMatrix.postTranslate(dx, dy);
        }
    }

    /**
     * Returns how far pos must move to stay in range. Content no larger than the view may sit
     * anywhere from 0 to viewDim − contentDim, while larger content must cover the view, so pos
     * runs from viewDim − contentDim to 0. Example: view 1000 and content 1600 give a range of
     * −600 to 0, so pos 50 returns −50, pos −700 returns 100 and pos −300 returns 0.
     */
    public static float computeOffset(float pos, float viewDim, float contentDim) {
        float min;
        float max;

        if (contentDim <= viewDim) {
            min = 0f;
            max = viewDim - contentDim;
        } else {
            min = viewDim - contentDim;
            max = 0f;
        }

        if (pos < min) {
            return -pos + min;
        }

        if (pos > max) {
            return -pos + max;
        }
        return 0f;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        // Toggles the zoom: at maxZoom it returns to minZoom, and from any other zoom it jumps to
        // maxZoom. Example: zoom 1.5 with maxZoom 3 gives a scaleFactor of 2 and a zoom of 3.
        float targetZoom = (currentZoom == maxZoom) ? minZoom : maxZoom;

        float scaleFactor = targetZoom / currentZoom;
        currentZoom = targetZoom;
        // Scaling about the view centre and then clamping keeps the translation within the range
        // allowed for the new size.
        imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
        clampToBounds();
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Takes effect on the next double tap or pinch; the current zoom is not re-clamped.
     */
    public void setMaxZoom(float z) {
        this.maxZoom = z;
    }
}
