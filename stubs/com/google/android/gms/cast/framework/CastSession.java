// Stand-in for play-services-cast-framework's CastSession (see CastContext): the session with a cast device, which the host never has.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastSession extends Session {
    public abstract CastDevice getCastDevice();

    public abstract RemoteMediaClient getRemoteMediaClient();
}
