package requests;

import api.RequestListener;

import app.schedule.ScheduleListRequest;

/**
 * The MF schedule request under the name ScheduleListFragment.loadSchedules builds it with
 * (MFScheduleLoadCallback casts the delivered result to ScheduleListRequest).
 */
public class RequestBuilder extends ScheduleListRequest {

    public RequestBuilder(RequestListener listener) {
        super(listener);
    }
}
