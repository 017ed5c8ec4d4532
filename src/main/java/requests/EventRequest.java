package requests;

import api.RequestListener;

import org.json.JSONObject;

import response.ScheduleResponse;

/**
 * Details of one MF event (the caller adds eventId); path named after the class, the tree shows
 * none. The listener gets the answer as a ScheduleResponse (its scheduleItem is the event;
 * MFBookingPopupFragment via CallbackDispatcher 3 -> ActionRunnable 10).
 */
public class EventRequest extends ActionResponse {

    public EventRequest(RequestListener listener) {
        super(listener);
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "event";
    }

    @Override
    protected Object result() {
        return new ScheduleResponse((JSONObject) response);
    }
}
