// Stand-in for play-services-cast-framework's RemoteMediaClient (see CastContext): plays media on a cast device, which the host never has.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public abstract class RemoteMediaClient {
    public abstract void load(MediaLoadRequestData request);

    public abstract void stop();
}
