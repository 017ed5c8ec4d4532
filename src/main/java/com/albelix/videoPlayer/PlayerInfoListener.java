/*
 * Reacts to MediaPlayer info events for VideoPlayerActivity. Rendering start hides the message and
 * the buffering progress view, buffering start shows the progress view and may reload the stream,
 * and buffering end hides it again.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;
import android.view.View;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {

	public final VideoPlayerActivity activity;

	public PlayerInfoListener(VideoPlayerActivity objectActivity) {
		activity = objectActivity;
	}

    @Override
    public boolean onInfo(MediaPlayer uncastPlayer, int what, int extra) {
    	
    	int delayMs =  activity.delayMs;
    	
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
        	activity.messageView.setVisibility(View.GONE);
        	activity.bufferProgress.setVisibility(View.GONE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // show progress bar here
        	
        	activity.bufferProgress.setVisibility(View.VISIBLE);
        	// Whole seconds since lastUpdated; with no lastUpdated it is delayMs + 1, so the check
        	// below always passes. For example, delayMs 30 and an update 45 s ago give 45, which
        	// triggers refreshStream.
        	final long autoReloadOffset = activity.lastUpdated != null ? (System.currentTimeMillis() - activity.lastUpdated.getTime()) / 1000 : (long)delayMs + 1;
        	
        	if (autoReloadOffset > delayMs) {
        		VideoPlayerActivity.refreshStream(activity);
        	}	
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // hide progress bar here
        	
        	activity.bufferProgress.setVisibility(View.GONE);
        }
        // Returning false tells the player the info was not handled here.
        return false;
    }
}
