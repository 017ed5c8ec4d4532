/*
 * Image-load target that puts a loaded bitmap into an ImageView of the activity it was built with.
 * Kind 0 requires an MFActivityScheduleDetail and fills its detailImage. Any other kind requires a
 * PlayListActivityDetail and fills its previewOverlay. The start, failure and clear callbacks
 * leave the view untouched.
 */
package com.albelix.mfClass;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.BaseActivity;

import app.image.ImageTarget;

public final class ImageLoadTarget extends ImageTarget {

   public final int kind;

   public final BaseActivity target;

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      int kind = this.kind;
   }

   public ImageLoadTarget(BaseActivity activity, int kind) {
      super();
      this.kind = kind;
      this.target = activity;
   }

   public void onLoadStarted(Drawable placeholder) {
   }

   public void onLoadFailed(Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(Object resource) {
      switch (this.kind) {
         case 0:
            Bitmap finalBitmap = (Bitmap)resource;
            ImageView detailImage = ((MFActivityScheduleDetail)this.target).detailImage;
            // A null view field leaves nowhere to show the bitmap, so the bitmap is dropped.
            if (detailImage != null){
                detailImage.setImageBitmap(finalBitmap);
            }
            return;
         default:
            Bitmap playlistBitmap = (Bitmap)resource;
            ImageView previewOverlay = ((PlayListActivityDetail)this.target).previewOverlay;
            if (previewOverlay != null){
                previewOverlay.setImageBitmap(playlistBitmap);
            }
            return;
      }
   }
}
