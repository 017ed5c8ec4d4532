/*
 * Applies one subscription update to the video player: it swaps the video URL, sets viewers and
 * status, restarts the source when the stream turns live, and refreshes the banner.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;

public final class StreamUpdateTask implements Runnable {
    public final StreamUpdateCallback host;
    public final OnUpdateStreamSubscription.OnUpdateStream stream;

    public StreamUpdateTask(StreamUpdateCallback host, OnUpdateStreamSubscription.OnUpdateStream stream) {
        this.host = host;
        this.stream = stream;
    }

    @Override
    public final void run() {
        // Reloads only when a non-null URL differs from the current one.
        if (stream.y != null && !stream.y.equals(host.activity.stream.getVideoUrl())) {
            host.activity.stream.setVideoUrl(stream.y);
            VideoPlayerActivity.onStreamLoaded(host.activity, host.activity.stream);
        }
        // A null viewer count sets status NONE, but a non-null d below overrides it: c null with d
        // "LIVE" ends LIVE.
        if (stream.c != null) {
            host.activity.stream.setViewersCount(stream.c);
        } else {
            VideoPlayerActivity.updateStreamStatus(host.activity, StreamState.NONE);
        }

        // Reads the status before the update call below; valueOf throws for names missing from
        // StreamState.
        if (stream.d != null &&
            StreamState.valueOf(stream.d) != host.activity.stream.getStatus() &&
            StreamState.valueOf(stream.d) == StreamState.LIVE) {
            host.activity.setVideoSource();
        }

        if (stream.d != null) {
            VideoPlayerActivity.updateStreamStatus(host.activity, StreamState.valueOf(stream.d));
        }
        host.activity.updateLiveBanner();
    }
}
