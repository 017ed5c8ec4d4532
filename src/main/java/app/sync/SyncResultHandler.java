package app.sync;

import androidx.compose.runtime.q2_2;

import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import api.ApiRequest;
import api.RequestListener;
import app.fentelor.ResponseRunnable;
import app.fentelor.ScheduleBookingBase;
import network.ApiError;

/**
 * Answer of the GS booking screen's profile sync (ScheduleBookingBase.syncProfile, kind 25): a
 * success is recorded, a failure marks the GS token expired (ResponseRunnable 2).
 */
public final class SyncResultHandler implements RequestListener {
    /** The booking screen that sent the sync. */
    public final Object target;
    public final int kind;

    public SyncResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        ScheduleBookingBase screen = (ScheduleBookingBase) target;
        screen.runOnUiThread(() -> {
            EventRecorder recorder = screen.createEventRecorder();
            q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
            q2_2.v(recorder, request, true);
        });
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        ((ScheduleBookingBase) target).runOnUiThread(new ResponseRunnable(this, error, request, 2));
    }
}
