/*
 * Reacts when a MediaPlayer reaches the end of its media. Mode 0 replays a feed preview through
 * VideoViewHolder.startPlayback. Mode 1 shows the poster and play button on the full player
 * screen. Other modes replay a playlist detail, but only for VOD streams.
 */
package app.feed;

import android.view.View;
import android.media.MediaPlayer;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.StreamType;
import com.albelix.videoPlayer.VideoPlayerActivity;

/**
 * mode picks the target type: 0 is VideoViewHolder, 1 is VideoPlayerActivity, and any other value
 * is PlayListActivityDetail. A mismatch throws ClassCastException.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final Object target;

    public CompletionListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                ((VideoViewHolder) this.target).startPlayback();
                return;
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // Only VOD streams show the poster and play button at the end.
                // Other stream types leave the screen unchanged.
                if (videoPlayerActivity.stream.getType() == StreamType.VOD) {
                    videoPlayerActivity.posterImage.setVisibility(View.VISIBLE);
                    videoPlayerActivity.playerButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                // Non-VOD streams stay stopped after completion.
                if (playListActivityDetail.stream.getType() == StreamType.VOD) {
                    playListActivityDetail.startPlayback();
                    return;
                }
                return;
        }
    }
}
