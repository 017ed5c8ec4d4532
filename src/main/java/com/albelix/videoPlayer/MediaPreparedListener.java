/*
 * Handles MediaPlayer preparation for two screens, chosen by type. For type 0, it runs
 * VideoPlayerActivity's hideRunnable and marks the activity ready. For any other type, it treats
 * the target as a PlayListActivityDetail: it runs its hideTask, mutes the player, starts a
 * repeating PreviewTimerTask and installs a seek-complete listener.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.BaseActivity;
import app.feed.PreviewTimerTask;
import app.feed.SeekCompleteListener;

import java.util.Timer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final BaseActivity target;

    public MediaPreparedListener(BaseActivity target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // 0: video player, otherwise the muted playlist preview
        switch (this.type) {
            case 0: {
                // The target passed with type 0 must be a VideoPlayerActivity, or this cast throws
                // ClassCastException.
                VideoPlayerActivity activ = (VideoPlayerActivity) this.target;
                activ.hideRunnable.run();
                activ.isReady = true;
                return;
            }
            default: {
                // Any type other than 0 requires the target to be a PlayListActivityDetail.
                PlayListActivityDetail detailActivity = (PlayListActivityDetail) this.target;
                detailActivity.hideTask.run();
                mp.setVolume(0.0f, 0.0f);
                // A new Timer is assigned each time preparation fires. The task runs immediately
                // and then every 1000 ms.
                detailActivity.timer = new Timer();
                PreviewTimerTask task = new PreviewTimerTask(detailActivity, 3);
                detailActivity.timer.schedule(task, 0L, 1000L);
                final Object onSeekCompleteListener = new SeekCompleteListener(this, 1);
                mp.setOnSeekCompleteListener(((MediaPlayer.OnSeekCompleteListener) onSeekCompleteListener));
                return;
            }
        }
    }
}
