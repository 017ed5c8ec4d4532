package com.albelix.gsClass;

import com.albelix.bettergll.R;

import app.fentelor.PostActionFlashListener;
import network.ApiError;

/** GS details: the share link could not be created; the member sees the deep-link failure alert. */
public final class DeepLinkErrorTask implements Runnable {
    public final PostActionFlashListener owner;
    public final ApiError error;

    public DeepLinkErrorTask(PostActionFlashListener owner, ApiError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        GSActivityScheduleDetails details = owner.details;
        details.hideProgress();
        // The answer's own title and message are replaced, as on the BL details screen.
        error.setTitle(R.string.create_deep_link_failed_title);
        error.setMessage(R.string.create_deep_link_failed_message);
        GSActivityScheduleDetails.handleApiError(details, error);
    }
}
