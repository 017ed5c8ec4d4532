/*
 * Both handlers return false, so Glide still carries out its normal success or failure handling on
 * the target. Only a successful load has a side effect: the drawable is stored in holder.icon.
 */
package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stores a loaded image on its HeartInfo and lets Glide put it into the view as well.
 */
public final class DrawableLoadCallback implements RequestListener<Drawable> {
    public final com.albelix.videoPlayer.HeartInfo holder;

    public DrawableLoadCallback(com.albelix.videoPlayer.HeartInfo holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Keeps the same Drawable instance Glide displays; a failed load leaves icon at its
        // previous value.
        holder.icon = drawable;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
