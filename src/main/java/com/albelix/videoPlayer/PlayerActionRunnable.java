package com.albelix.videoPlayer;

import network.ApiError;

/**
 * UI-thread step of the player's stream refresh (StreamCallback action 1) that failed: kind 0
 * hides the progress wheel and shows the error in the flash message, whose button loads the stream again.
 */
public final class PlayerActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public PlayerActionRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        VideoPlayerActivity activity = ((StreamCallback) this.target).activity;
        ApiError error = (ApiError) this.data;
        activity.hideProgressWheel();
        if (activity.flashMessage == null || error == null) {
            return;
        }
        activity.flashMessage.setTitleText(error.getTitle());
        if (error.getDescription() != null) {
            activity.flashMessage.setSubTitleText(error.getDescription());
        }
        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.bettergll.R.string.re_try));
        activity.flashMessage.setOnButtonClickListener(new FlashMessageListener(activity));
        activity.flashMessage.show();
    }
}
