package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

import imageload.LoadCallback;
import loaderrors.LoadException;

/**
 * Stores a loaded image on its HeartInfo. The resource must be a Drawable or the cast throws.
 */
public final class DrawableLoadCallback implements LoadCallback {
    public final com.albelix.videoPlayer.HeartInfo holder;

    public DrawableLoadCallback(com.albelix.videoPlayer.HeartInfo holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onResourceLoaded(final Object resource) {
        Drawable drawable = (Drawable) resource;
        holder.icon = drawable;
    }

    /**
     * A failed load leaves the current icon unchanged.
     */
    @Override
    public final void onLoadFailed(LoadException error) {
    }
}
