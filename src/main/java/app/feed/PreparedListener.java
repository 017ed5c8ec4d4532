/*
 * Once a feed preview's media is prepared, runs the holder's progress runnable and mutes the
 * player. It then starts a one-second timer that loops the preview section, and registers a
 * seek-complete listener that resumes playback after each seek when the item has preview times.
 */
package app.feed;

import android.media.MediaPlayer;

import java.util.Timer;

import content.ContentItem;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoViewHolder owner;
    public final ContentItem config;

    public PreparedListener(VideoViewHolder videoViewHolder, ContentItem contentItem) {
        this.owner = videoViewHolder;
        this.config = contentItem;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoViewHolder videoViewHolder = this.owner;
        videoViewHolder.progressRunner.run();
        mediaPlayer.setVolume(0.0f, 0.0f);
        videoViewHolder.positionTimer = new Timer();
        // Checks the playback position once a second to loop the preview section
        videoViewHolder.positionTimer.schedule(new PreviewTimerTask(videoViewHolder, 0), 0L, 1000L);
        // Passing this lets the seek handler reach config and owner.
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this, 0));
    }
}
