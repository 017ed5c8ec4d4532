/*
 * Pinch listener for PreviewImageView. It multiplies the view's currentZoom by each step's scale
 * factor, keeps the zoom between minZoom and maxZoom, scales imageMatrix by the same amount and
 * then clamps the matrix.
 */
package com.albelix.utils;

import android.view.ScaleGestureDetector;

public final class PreviewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final PreviewImageView view;
    public PreviewScaleListener(PreviewImageView composeStateView) {
        this.view = composeStateView;
    }
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Mode 2 stops the view's touch listener from panning while the pinch lasts.
        this.view.touchMode = 2;
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        PreviewImageView stateView = this.view;
        float currentZoom = stateView.currentZoom;
        float oldZoom = currentZoom;
        currentZoom *= scaleFactor;
        stateView.currentZoom = currentZoom;
        // When the zoom is clamped, the factor is recomputed so the matrix matches the stored
        // zoom: zoom 2.5 with factor 1.5 would reach 3.75, so with maxZoom 3 the zoom becomes 3
        // and the factor becomes 3 / 2.5 = 1.2.
        if (currentZoom > stateView.maxZoom) {
            stateView.currentZoom = stateView.maxZoom;
            scaleFactor = stateView.maxZoom / oldZoom;
        } else if (currentZoom < stateView.minZoom) {
            stateView.currentZoom = stateView.minZoom;
            scaleFactor = stateView.minZoom / oldZoom;
        }
        // While the zoomed image is no larger than the view in at least one direction, it scales
        // about the view centre; once it exceeds the view in both directions, it scales about the
        // fingers' focus point.
        if (stateView.imageWidth * stateView.currentZoom <= stateView.viewWidth || stateView.imageHeight * stateView.currentZoom <= stateView.viewHeight) {
            stateView.imageMatrix.postScale(scaleFactor, scaleFactor, stateView.viewWidth / 2, stateView.viewHeight / 2);
        } else {
            stateView.imageMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        }
        stateView.clampToBounds();
        return true;
    }
}
