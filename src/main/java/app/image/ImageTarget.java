package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide bitmap target that hands the loaded bitmap on as onResourceReady(Object), which by default passes it to
 * onBitmapLoaded(Object); subclasses override whichever of the two they use.
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onResourceReady((Object) resource);
    }

    public void onResourceReady(Object resource) {
        onBitmapLoaded(resource);
    }

    public void onBitmapLoaded(Object resource) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
