/*
 * The meaning of the three untyped slots depends on kind and is checked only by casts at click
 * time. Kind 0 expects an MFCartListActivity, a View and an ImageView. Any other kind expects a
 * CastShareBottomSheet, a MediaRouter.RouteInfo and a CastDevice, and a mismatched object throws
 * ClassCastException when clicked.
 */
package com.albelix.mfClass;

import android.view.View;
import android.widget.ImageView;

import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.videoPlayer.CastShareBottomSheet;

/** Click listener shared by the cart screen (hides the delete views and
 *  reloads the cart) and the cast sheet (selects the route, logs the cast
 *  event and closes the sheet). */
public final class CartOrCastClickListener implements View.OnClickListener {

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                 View inflateDeleteLandingView = (View) second;
                 inflateDeleteLandingView.setVisibility(View.GONE);
                ImageView tickImage = (ImageView) third;
                tickImage.setVisibility(View.GONE);
                MFCartListActivity cartActivity = (MFCartListActivity) first;
                cartActivity.fetchCart(true);
                return;

            default:
                CastShareBottomSheet sheet = (CastShareBottomSheet) first;
                MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) second;
                // The route is made the selected media route first; the cast event that follows
                // carries the stream id, the video URL and the device's friendly name.
                route.select();
                EventRecorder recorder = new EventRecorder();
                recorder.putHeadAttribute(EventType.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
                recorder.putDetailAttribute("castType","chromecast");
                recorder.putDetailAttribute("streamId",sheet.currentStream.getId());
                recorder.putDetailAttribute("videoUrl",sheet.currentStream.getVideoUrl());
                recorder.putDetailAttribute("deviceName",((CastDevice) third).getFriendlyName());
                recorder.recordEvent();
                recorder.flushEvents();
                sheet.dismiss();
                return;
        }

    }

    /**
     * first is the cart activity for kind 0 and the cast sheet otherwise; second is the delete
     * landing view or the route; third is the tick image or the cast device.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public CartOrCastClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;

        this.first = first;
        this.second = second;
        this.third = third;
    }
}
