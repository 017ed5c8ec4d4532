/*
 * When the flash message's button is pressed, hides that message on the owning VideoPlayerActivity
 * and calls loadStream there to load the stream again.
 */
package com.albelix.videoPlayer;

import com.albelix.utils.FlashMessage;

public final class FlashMessageListener implements MessageHandler, com.albelix.utils.FlashMessageListener {
	public final VideoPlayerActivity activity;

	public FlashMessageListener(VideoPlayerActivity objectActivity) {
		activity = objectActivity;
	}

	@Override
	public void onButtonClick(FlashMessage uncastMessage) {

		activity.flashMessage.hide(true);
		activity.loadStream();

	}
}
