package com.albelix.utils;

import com.albelix.info.DispatchCallback;

/**
 * Runs on the UI thread when the club request of a BaseActivity (DispatchCallback kind 16) ends:
 * kind 0 after it succeeded, kind 1 after it failed. Either way the activity's progress goes.
 */
public final class TaggedUiRunnable implements Runnable {
    public final DispatchCallback callback;
    public final int kind;

    public TaggedUiRunnable(DispatchCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseActivity activity = (BaseActivity) callback.target;
        activity.hideProgress();
    }
}
