/*
 * Handles the result of an API request made by the video player, with the action code choosing the
 * path. Code 0 is the stream fetch: it stores the returned Stream on the activity, records and
 * flushes an analytics event, and then posts UiActionRunnable 28 or 29 to the UI thread. Any other
 * code skips the event and posts RewardsTaskRunnable on success or PlayerActionRunnable on
 * failure.
 */
package com.albelix.videoPlayer;

import network.ApiError;
import api.ApiRequest;
import api.RequestListener;
import com.albelix.mfClass.UiActionRunnable;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class StreamCallback implements RequestListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public StreamCallback(VideoPlayerActivity activity, int i) {
        super();
        this.action = i;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object stream) {
        if (action != 0) {
            this.activity.runOnUiThread(new RewardsTaskRunnable(this, 6));
            return;
        }
        try {
            final EventRecorder eventRecorder = activity.getEventRecorder();
            // A null result still records an event, with false passed to putRequestResult, and
            // still reaches the UI action below as null.
            if (stream == null) {
                eventRecorder.putHeadAttribute(EventType.GET_STREAM_SUCCESS.getValue(), "eventType");
                eventRecorder.putRequestResult(apiRequest, false);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
            }
            else {
                // A result that is not a Stream throws here. That leaves activity.stream unchanged
                // and skips both the event and the UI post, and the catch below only prints the
                // exception.
                this.activity.stream = (Stream) stream;
                eventRecorder.putHeadAttribute(EventType.GET_STREAM_SUCCESS.getValue(), "eventType");
                eventRecorder.putRequestResult(apiRequest, true);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
            }
            this.activity.runOnUiThread(new UiActionRunnable(28, this, stream));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiRequest apiRequest, ApiError apiError) {
        if (action != 0) {
            this.activity.runOnUiThread(new PlayerActionRunnable(0, this, apiError));
            return;
        }
        String eventType = EventType.GET_STREAM_SUCCESS.getValue();
        EventRecorder eventRecorder = activity.getEventRecorder();
        eventRecorder.putHeadAttribute(eventType, "eventType");
        // Unlike the success path, the request details are set one attribute at a time, with
        // success always false.
        eventRecorder.putApiRequestAttribute(apiRequest.duration, "duration");
        eventRecorder.putApiRequestAttribute(apiRequest.getPath(), "url");
        eventRecorder.putApiRequestAttribute(false, "success");
        eventRecorder.putApiRequestAttribute(200, "httpStatus");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        this.activity.runOnUiThread(new UiActionRunnable(29, this, apiError));
    }
}
