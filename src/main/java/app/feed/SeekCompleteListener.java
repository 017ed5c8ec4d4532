/*
 * Resumes playback after a seek, which keeps the preview loop going after PreviewTimerTask or
 * startPlayback seek to the preview start. Mode 0 expects a PreparedListener from the feed; other
 * modes expect a MediaPreparedListener whose target is a PlayListActivityDetail. In both cases
 * start runs only when the item has preview times.
 */
package app.feed;

import android.media.MediaPlayer;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.MediaPreparedListener;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final int mode;
    public final MediaPlayer.OnPreparedListener listener;

    public SeekCompleteListener(MediaPlayer.OnPreparedListener onPreparedListener, int i) {
        this.mode = i;
        this.listener = onPreparedListener;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                PreparedListener preparedListener = (PreparedListener) this.listener;
                // Without preview times the seek leaves the playback state as it was.
                if (preparedListener.config.havePreviewTime) {
                    preparedListener.owner.videoView.start();
                    return;
                }
                return;
            default:
                MediaPreparedListener mediaPreparedListener = (MediaPreparedListener) this.listener;
                if (((PlayListActivityDetail) mediaPreparedListener.target).stream.havePreviewTime) {
                    ((PlayListActivityDetail) mediaPreparedListener.target).videoView.start();
                    return;
                }
                return;
        }
    }
}
