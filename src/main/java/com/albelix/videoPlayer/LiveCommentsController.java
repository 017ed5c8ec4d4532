/*
 * Holds the state of one stream's live comments and reactions area: the AppSync client and
 * subscription calls, the comment list views and adapter, heart counters and queues, and the
 * owning activity. Of the two methods here, dpToPx turns a dp value into pixels and
 * showFloatingHeart plays a heart reaction on heartsView. They need activity and heartsView set
 * beforehand.
 */
package com.albelix.videoPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.utils.floatingHearts.HeartsView;

import java.util.ArrayList;

public final class LiveCommentsController {

	public AppSyncSubscriptionCall commentSubscription;
	public AppSyncSubscriptionCall reactionSubscription;

	public int heartCount;
	public ArrayList heartQueue;

    public AWSAppSyncClient appSyncClient;

    public boolean isVisible;
    public RecyclerView commentsList;
    public LinearLayout commentsLayout;
    public HorizontalScrollView reactionsScroll;

    public CommentsAdapter commentsAdapter;
    public String streamId;

    public CommentQueryCallback chatState;

    public boolean isScrolling;
    public ArrayList<HeartInfo> pendingComments;

    public VideoPlayerActivity activity;

    public TextView label;
    public HeartsView heartsView;
    public CustomEditText commentInput;

    /**
     * Scales by the screen's horizontal physical dpi over 160, then rounds. For example, 10 dp
     * with an xdpi of 320 gives 20 px; xdpi is a float, so the division is not truncated.
     */
    public final int dpToPx(int updatedDps) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return Math.round(updatedDps * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

	/**
	 * Turns the heart's icon into a bitmap, wraps it with the heart type in a HeartModel, shows
	 * heartsView and emits it. The icon must be non-null, since every branch reads it.
	 */
	public final void showFloatingHeart(HeartInfo updatedHeart) {
	    HeartsView hearts = this.heartsView;
	    int heartType = updatedHeart.heartType;
	    Drawable icon = updatedHeart.icon;
	    Bitmap bitmap;
	    // A BitmapDrawable that already holds a bitmap is used as is, without being drawn again.
	    if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
	        bitmap = ((BitmapDrawable) icon).getBitmap();
	    } else {
	        // Render the drawable into a bitmap, falling back to a single pixel when it has no size.
	        if (icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
	            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
	        } else {
	            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	        }
	        Canvas canvas = new Canvas(bitmap);
	        // This changes the icon's own bounds, so any other holder of the same drawable sees
	        // them too. For example, a 48x48 icon is drawn into a 48x48 bitmap.
	        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	        icon.draw(canvas);
	    }
	    HeartsView.HeartModel heart = new HeartsView.HeartModel(heartType, bitmap);
	    hearts.setVisibility(View.VISIBLE);
	    hearts.emitHeart(heart);
	}

}
