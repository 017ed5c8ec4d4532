/*
 * Shows a loaded bitmap in one of two places on a HomeScreenFragment, chosen by the type given at
 * construction. Type 0 puts it in the fragment's background image view and shifts that view up by
 * the background config offset. Any other type wraps it in a BitmapDrawable and sets it as the
 * content layout's background. Clearing a load changes nothing in either view.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.image.ImageTarget;

public final class BannerImageTarget extends ImageTarget {
    public final HomeScreenFragment owner;
    public final int type;
    public BannerImageTarget(HomeScreenFragment owner, int type){
        this.owner = owner;
        this.type = type;

    }

    @Override
    public void onResourceReady(Object obj) {
        // Only 0 gets the image-view path; 1 and any other value go to default.
        switch(type){
            case(0):{
                Bitmap bitmap = (Bitmap)(obj);
                owner.backgroundImage.setImageBitmap(bitmap);
                // Negating the offset moves the image up: an offset of 40 gives a translationY of
                // -40.
                float parallaxOffset = -owner.backgroundConfig.offset;
                owner.backgroundImage.setTranslationY(parallaxOffset);
                break;
            }
            default:{
                Bitmap bitmap = (Bitmap)obj;
                android.graphics.drawable.Drawable drawable = new android.graphics.drawable.BitmapDrawable(owner.getResources(),bitmap);
                owner.contentLayout.setBackground(drawable);
                break;
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Neither case resets its view, so the last bitmap stays shown after a clear.
        switch(type){
            case(0):{
                break;
            }
            case(1):{
                break;
            }
        }
    }

    private void placeholderUnused(Drawable placeholder) {
    }

    private void releaseDrawable(Drawable drawable) {
    }

}
