package com.albelix.videoPlayer;

import android.content.DialogInterface;

/**
 * Confirm button of the "disconnect from the cast device?" dialog: ends the cast session, then by
 * kind closes the player (0, from confirmExit), goes back (2, from onBackPressed), or stays (1,
 * from the share button; the share sheet opens on the next tap).
 */
public final class CastDisconnectListener implements DialogInterface.OnClickListener {

    public final VideoPlayerActivity activity;
    public final int kind;

    public CastDisconnectListener(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.endCastSession();
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 2:
                VideoPlayerActivity.callSuperOnBackPressed(activity);
                break;
            default:
                break;
        }
    }
}
