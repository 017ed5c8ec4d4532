/*
 * Click handler that seeks the activity's video view 10 seconds back when action is 0, and 10
 * seconds forward for any other value. It clamps the target to the start or end of the video.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.widget.VideoView;

public final class PlaybackSeekListener implements View.OnClickListener {

	public final int action;
	public final PlayerControls controls;
	
	public PlaybackSeekListener(PlayerControls objectControls, int buttonType) {
		action = buttonType;
		controls = objectControls;
	}
	
	@Override
	public void onClick(View view) {
		switch (action) {
			case 0: {
				final int seekDuration = -10 * 1000;

				// Move back 10 seconds.
				int nextPosition = controls.activity.videoView.getCurrentPosition() + seekDuration;
				// Example: a rewind from 4,000 ms gives -6,000, which is clamped to 0.
				nextPosition = nextPosition <= 0 ? 0 : nextPosition;
				controls.activity.videoView.seekTo(nextPosition);
			}
			break;

			default: {
				final int seekDuration = 10 * 1000;

				// Move forward 10 seconds.
				int nextPosition = controls.activity.videoView.getCurrentPosition() + seekDuration;
				VideoView videoView = controls.activity.videoView;
				// Example: a skip from 95,000 ms in a 100,000 ms video gives 105,000, which is
				// clamped to 100,000.
				nextPosition = nextPosition >= videoView.getDuration() ? controls.activity.videoView.getDuration() : nextPosition;
				videoView.seekTo(nextPosition);
			}
			break;
		}
	}
}
