/*
 * Receives a decoded bitmap from the image loader and puts it into one ImageView. Kinds 0, 2 and 3
 * first check that a view was supplied and silently drop the bitmap otherwise. Kinds 1, 4 and any
 * other value assume the view is non-null. Load failures are ignored, so the view keeps whatever
 * it showed before.
 */
package app.api.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.ImageTarget;

public final class ImageLoadCallback extends ImageTarget {

    public final ImageView imageView;
    public final int kind;

    public ImageLoadCallback(ImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    private void onPlaceholderSet(Drawable placeholderDrawable) {
        // No-op
    }

    private void onLoadingSet(Drawable loadingDrawable) {
        // No-op
    }

    private void onErrorSet(Drawable errorDrawable) {
        // No-op
    }

    private void onFallbackSet(Drawable fallbackDrawable) {
        // No-op
    }

    private void onCleared(Drawable clearedDrawable) {
        // No-op
    }

    private void onReady(Drawable readyDrawable) {
        // No-op
    }

    /**
     * obj must be a Bitmap; in every kind the cast throws ClassCastException for anything else.
     */
    @Override
    public void onBitmapLoaded(Object obj) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            case 1:
                // No null check in this branch: a callback built with a null view throws
                // NullPointerException when the bitmap arrives.
                this.imageView.setImageBitmap((Bitmap) obj);
                return;
            case 2:
                Bitmap bitmap2 = (Bitmap) obj;
                ImageView imageView = this.imageView;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap2);
                }
                return;
            case 3:
                Bitmap bitmap3 = (Bitmap) obj;
                ImageView imageView2 = this.imageView;
                if (imageView2 != null) {
                    imageView2.setImageBitmap(bitmap3);
                }
                return;
            case 4:
                this.imageView.setImageBitmap((Bitmap) obj);
                return;
            default:
                this.imageView.setImageBitmap((Bitmap) obj);
        }
    }

    /**
     * Nothing replaces the image on failure; errorDrawable is not applied to the view.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

}
