/*
 * Runnable that reports a failed request, given as an ApiError, as one analytics event and flushes
 * it at once. The mode picks the event: 0 gives a session-update failure, any other value a token
 * failure tagged with the fetchTokenForProfile source.
 */
package app.sso;

import androidx.annotation.NonNull;

import network.ApiError;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class AnalyticsEventTask implements Runnable{

    @NonNull
    public final ApiError request;

    public final int mode;

    public AnalyticsEventTask(@NonNull final ApiError request, final int mode){
        this.mode = mode;
        this.request = request;
    }

    @Override
    public void run() {
        switch (mode)
        {
            case 0:{

                final EventRecorder recorder = new EventRecorder();
                // putHeadAttribute takes the value first and the key second, as the eventType
                // pairs show.
                recorder.putHeadAttribute(EventType.USER_SESSION_UPDATE_FAILURE.getValue(), "eventType");
                recorder.putErrorAttributes(request);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            default:{

                final EventRecorder recorder = new EventRecorder();
                recorder.putHeadAttribute(EventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                recorder.putHeadAttribute("fetchTokenForProfile", "sourceId");
                recorder.putErrorAttributes(request);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
        }
    }
}
