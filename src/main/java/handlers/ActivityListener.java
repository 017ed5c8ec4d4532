package handlers;

import listeners.CallbackHolder;

/**
 * The video-library refresh listener / request callback (listeners.CallbackHolder) under the name
 * the playlist, recently-viewed and tag-list screens use.
 */
public final class ActivityListener extends CallbackHolder {

    public ActivityListener(Object owner, int kind) {
        super(owner, kind);
    }
}
