// Stand-in for play-services-cast-framework's Session (see CastContext): a cast session, never connected here.
package com.google.android.gms.cast.framework;

public abstract class Session {
    public boolean isConnected() {
        return false;
    }
}
