/*
 * Runs one of three player tasks, chosen by the code passed in: 0 tears down live comments, 1
 * reports player status every 10 seconds, and any other value refreshes the message view every
 * second. The repeating tasks re-post themselves to their handler, so a single posting keeps
 * looping on that handler.
 */
package com.albelix.videoPlayer;

public final class PlayerTaskRunner implements Runnable {
    public final int i;
    public final VideoPlayerActivity activity;

    public PlayerTaskRunner(VideoPlayerActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.i) {
            case 0:
                this.activity.commentsVisible = false;
                var controller = this.activity.commentsPanel;
                if (controller != null) {
                    if (controller.commentSubscription != null) {
                        controller.commentSubscription.cancel();
                        // Clearing the field after cancelling lets a later run skip the
                        // subscription it already cancelled.
                        controller.commentSubscription = null;
                    }

                    if (controller.reactionSubscription != null) {
                        controller.reactionSubscription.cancel();
                        controller.reactionSubscription = null;
                    }

                    this.activity.commentsPanel = null;
                }

                // Runs even when no panel existed, so the layout always reflects commentsVisible
                // being false.
                this.activity.updateLayout();
                break;

            case 1:
                this.activity.reportPlayerStatus();
                this.activity.hideHandler.postDelayed(this, 10000L);
                break;

            default:
                this.activity.updateMessageView();
                this.activity.refreshHandler.postDelayed(this, 1000L);
                break;
        }

    }
}
