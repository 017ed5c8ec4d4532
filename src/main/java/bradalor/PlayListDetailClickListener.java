/*
 * Handles clicks on the playlist detail screen. Mode 0 opens the video player for the detail's
 * stream with autoplay on. Every other mode toggles the stream's favourite state by sending a
 * DELETE or a POST ShopFrontRequest, whose response goes to a CallbackHolder built from the detail
 * screen and 17.
 */
package bradalor;

import android.content.Intent;
import android.view.View;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.VideoPlayerActivity;

import api.ApiRequest;
import requests.ShopFrontRequest;

import parcel.ParcelHelper;

import listeners.CallbackHolder;

public final class PlayListDetailClickListener implements View.OnClickListener {
    /**
     * 0 opens the player; any other value toggles the favourite.
     */
    public final int mode;
    public final PlayListActivityDetail detail;

    public PlayListDetailClickListener(PlayListActivityDetail playListActivityDetail, int i) {
        this.mode = i;
        this.detail = playListActivityDetail;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PlayListActivityDetail ctx = this.detail;
                Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                intent.putExtra("MF_VIDEO_STREAM_ID", ctx.articleId);
                // The module is wrapped by ParcelHelper as a Module so the player activity can
                // unpack it from the intent.
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(com.albelix.module.Module.class, ctx.getModule()));
                intent.putExtra("autoplay", "1");
                ctx.startActivity(intent);
                return;
            default:
                PlayListActivityDetail activityDetail = this.detail;
                CallbackHolder callback = new CallbackHolder(activityDetail, 17);
                ApiRequest request;
                // The current favourite flag picks the direction. A favourite is removed with
                // DELETE and the id as a query parameter, and a non-favourite is added with POST
                // and the id in the body.
                if (activityDetail.stream.getFavorite()) {
                    request = new ShopFrontRequest(callback, 2, false);
                    request.httpMethod = "DELETE";
                    request.addQueryParam(activityDetail.stream.getId(), "videoId");
                } else {
                    request = new ShopFrontRequest(callback, 1, false);
                    request.httpMethod = "POST";
                    request.addBodyParam("videoId", activityDetail.stream.getId());
                }

                // The play button is deactivated and the progress wheel shown
                // while the request runs.
                activityDetail.playButton.setActivated(false);
                activityDetail.progressWheel.setVisibility(View.VISIBLE);
                // Runs after the button and wheel change, so they already show the busy state
                // while the request is in progress.
                request.execute();
        }
    }
}
