/*
 * Handles MediaPlayer errors by pausing the video, then, by mode, shows a placeholder or refreshes
 * the stream if it is stale. Every branch returns true, which tells the player the error was
 * handled.
 */
package app.feed;

import android.view.View;
import android.media.MediaPlayer;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.VideoPlayerActivity;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int mode;
    public final Object target;

    public ErrorListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.mode) {
            case 0:
                new StringBuilder("Error(").append(i).append(i2).append(")");
                VideoViewHolder videoViewHolder = (VideoViewHolder) this.target;
                videoViewHolder.videoView.pause();
                // The thumbnail is shown over the paused feed video.
                videoViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                return true;
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                int i3 = videoPlayerActivity.delayMs;
                videoPlayerActivity.getPackageName();
                // This is the time since lastUpdated, in seconds. With no timestamp it is set to
                // delayMs + 1, so the refresh always runs. Example: with delayMs 30, an update 45
                // s ago gives 45 > 30 and a refresh; one 20 s ago only pauses.
                long time = videoPlayerActivity.lastUpdated != null ? (System.currentTimeMillis() - videoPlayerActivity.lastUpdated.getTime()) / 1000 : i3 + 1;
                if (time > i3) {
                    VideoPlayerActivity.refreshStream(videoPlayerActivity);
                }
                videoPlayerActivity.videoView.pause();
                return true;
            default:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                playListActivityDetail.getPackageName();
                new StringBuilder("Error(").append(i).append(i2).append(")");
                playListActivityDetail.videoView.pause();
                // The preview overlay covers the paused playlist video.
                playListActivityDetail.previewOverlay.setVisibility(View.VISIBLE);
                return true;
        }
    }
}
