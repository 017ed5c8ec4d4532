package com.albelix.utils;

import com.albelix.home.MainActivity;

/**
 * Delayed MainActivity steps: kind 0 rebuilds the drawer after a stale pending external login was
 * cleared; kind 1 lets MainActivity handle NFC intents again after a tag was read.
 */
public final class AccountActions implements Runnable {

    public final MainActivity activity;
    public final int kind;

    public AccountActions(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.updateNavigationMenu();
                break;
            default:
                activity.nfcHandled = false;
                break;
        }
    }
}
