/*
 * Answers ScheduleBookingBase's token requests: mode 0 handles the GSLoginRequest from
 * requestLoginToken, mode 1 the GSTokenRequest that syncProfile sends for an expiring token. In
 * mode 1, success reruns syncProfile and logs GS_TOKEN_SUCCESS, while failure marks the token
 * expired and logs GS_TOKEN_FAILURE. Both events carry the request's attributes and the sourceId
 * fetchTokenForProfile.
 */
package app.fentelor;

import app.dispatch.TaskRunnable;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import app.account.ObjectUtils;

import com.albelix.utils.EventType;
import com.albelix.utils.EventRecorder;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import app.member.MemberProfile;

public final class TokenFetchCallback implements AsyncCallback {
    public final int mode;
    public final ScheduleBookingBase owner;

    public TokenFetchCallback(ScheduleBookingBase owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void ignoreResult(RequestInfo request, ApiError error) {
    }

    @Override
    public final void postFailure(RequestInfo request, ApiError error) {
        switch (mode) {
            // A failed login fetch is dropped with no logging and no state change.
            case 0: {
                // ignored
                break;
            }
            default: {
                ScheduleBookingBase self = owner;
                // The token is marked expired before logging; the event is recorded and then
                // flushed at once.
                self.markTokenExpired();
                EventRecorder event = self.applyRequestParams((GSBaseRequest) request);
                event.putHeadAttribute(EventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                event.putHeadAttribute("fetchTokenForProfile", "sourceId");
                event.putErrorAttributes(error);
                event.recordEvent();
                event.flushEvents();
                break;
            }
        }
    }

    @Override
    public final void postSuccess(RequestInfo request, Object responseBody) {
        switch (mode) {
            case 0: {
                // The login response is the member profile; it is handed to a TaskRunnable run on
                // the UI thread.
                MemberProfile profile = (MemberProfile) responseBody;
                TaskRunnable runnable = new TaskRunnable(28, this, profile, false);
                owner.runOnUiThread(runnable);
                break;
            }
            default: {
                GSTokenRequest req = (GSTokenRequest) responseBody;
                ScheduleBookingBase self = owner;
                // The rerun sees tokenAttempts already at 1, so a token still within a minute of
                // expiry now leads to markTokenExpired instead of another fetch.
                self.syncProfile();
                EventRecorder event = self.applyRequestParams((GSBaseRequest) request);
                event.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                event.putHeadAttribute("fetchTokenForProfile", "sourceId");
                ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
        }
    }
}
