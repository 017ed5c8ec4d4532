package app.image;

import android.view.View;

/** An image view made for a message part, with the pixel size its picture is loaded at. */
public class ImageSlot {

    public final View imageView;
    public final int width;
    public final int height;

    public ImageSlot(View imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }
}
