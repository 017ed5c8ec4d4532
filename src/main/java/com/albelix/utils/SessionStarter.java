package com.albelix.utils;

import android.content.Context;

import app.session.AppSession;

/**
 * Starts the member's session for a web action (AuthFlowHandler): the session takes the given id,
 * or a new one when none is given; with notify, the home screen sends the registration update on
 * its next resume ("userRegistrationUpdate").
 */
public final class SessionStarter {

    private SessionStarter() {
    }

    public static void start(Context context, String sessionId, boolean notify, Runnable onStarted) {
        AppSession session = AppSession.getSession();
        if (sessionId != null) {
            session.sessionId = sessionId;
        } else {
            session.startNewSession();
        }
        if (notify) {
            session.getPreferencesEditor().putBoolean("userRegistrationUpdate", true).apply();
        }
        if (onStarted != null) {
            onStarted.run();
        }
    }
}
