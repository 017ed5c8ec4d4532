package com.albelix.videoPlayer;

import android.view.View;

/**
 * Click listener of the player's buttons, by kind: 0 and 1 close (title bar and player close
 * buttons), 2 and 3 share, 4 starts playback, 5 and 6 show or hide the live comments.
 */
public final class ControlClickListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;
    public final int kind;

    public ControlClickListener(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                activity.confirmExit();
                break;
            case 2:
            case 3:
                activity.showShareDialog();
                break;
            case 4:
                activity.startPlayback();
                break;
            default:
                if (activity.commentsVisible) {
                    // Same as the delayed close after a finished stream.
                    new PlayerTaskRunner(activity, 0).run();
                } else {
                    activity.showComments();
                }
                activity.updateChatButtons();
                break;
        }
    }
}
