// Stand-in for play-services-cast-framework's SessionManager (see CastContext): keeps the listeners; no cast session is ever started.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();

    /** No device, so no session. */
    public CastSession getCurrentCastSession() {
        return null;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    /** There is no session to end. */
    public void endCurrentSession(boolean stopCasting) {
    }
}
