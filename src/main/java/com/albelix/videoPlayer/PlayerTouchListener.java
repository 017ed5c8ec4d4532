/*
 * Decides whether touches on the player are consumed or passed on. Returning true swallows the
 * event, and only a downloaded VOD played in LOCAL mode lets it through.
 */
package com.albelix.videoPlayer;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;

    public PlayerTouchListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checked first so the getType call below never sees a null stream.
        if (activity.stream == null) {
            return true;
        }
        else if (!this.activity.videoView.isPlaying()
                && activity.playerButton.getVisibility() == View.VISIBLE) {
            return true;
        }
        else if (activity.stream.getType() != StreamType.VOD || activity.playbackMode != VideoPlayerActivity.PlaybackMode.LOCAL) {
            return true; /*live streams or streaming vods*/
        }
        else {
            return false; /*downloaded vods*/
        }
    }
}
