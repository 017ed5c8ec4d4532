/*
 * Listens for stream events; both callbacks only turn the event into a string and change no state
 * or views.
 */
package com.albelix.videoPlayer;

import events.EventSource;
import events.StreamEvent;
import events.StreamEventListener;

import java.util.Objects;

public final class StreamEventCallback extends StreamEventListener {
    @Override
    public final void onEvent(EventSource source, StreamEvent event) {
        Objects.toString(event);
    }

    @Override
    public final void onStreamEvent(StreamEvent streamWatchingEvent) {
        Objects.toString(streamWatchingEvent);
    }
}
