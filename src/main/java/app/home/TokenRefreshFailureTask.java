/*
 * A Runnable posted to the UI thread by the callbacks, which records a single failure event. The
 * constructor stores the kind, the error and the request. run builds a new EventRecorder and adds
 * the error. It then calls q2_2.t with the event type and adds the request's duration and URL. The
 * two branches differ only in the EventType they pass.
 */
package app.home;

import androidx.compose.runtime.q2_2;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import network.ApiError;
import network.RequestInfo;

/**
 * Records a token-refresh failure with the error, the request duration and the URL. Kind 0 logs
 * LEGEND_REFRESH_TOKEN_FAILURE; any other kind logs BL_TOKEN_REFRESH_FAILURE.
 */
public final class TokenRefreshFailureTask implements Runnable {
    /**
     * ApiCallbackDispatcher passes 0 and ActivityCallbackAdapter passes 1, and any nonzero value
     * takes the default branch.
     */
    public final int kind;
    public final ApiError cause;

    public final RequestInfo request;

    public TokenRefreshFailureTask(ApiError apiError, RequestInfo requestInfo, int kind) {
        this.kind = kind;
        this.cause = apiError;
        this.request = requestInfo;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // Each run starts its own recorder, so no attributes carry over from one posted
                // task to the next.
                EventRecorder recorder = new EventRecorder();
                recorder.putError(this.cause);
                q2_2.t(EventType.LEGEND_REFRESH_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                RequestInfo requestInfo = this.request;
                // request must not be null; it is read without a check.
                recorder.putApiRequestAttribute(requestInfo.duration, "duration");
                // The URL comes from the same request as the duration and is added last, after the
                // event-type call.
                q2_2.D(recorder, "url", requestInfo.url);
                return;
            }
            default: {
                EventRecorder recorder2 = new EventRecorder();
                recorder2.putError(this.cause);
                q2_2.t(EventType.BL_TOKEN_REFRESH_FAILURE, recorder2, "eventType", "sourceId", null);
                RequestInfo requestInfo2 = this.request;
                recorder2.putApiRequestAttribute(requestInfo2.duration, "duration");
                q2_2.D(recorder2, "url", requestInfo2.url);
                return;
            }
        }
    }
}
