package requests;

import api.RequestListener;

import org.json.JSONObject;

import response.ScheduleDetailResponse;

/**
 * The member's booking view of MF event eventId (the class detail: the event with the member's
 * status and the buttons it offers), with the spot spotId (spotLabel) being chosen; path named
 * after the class, the tree shows none. The listener gets a ScheduleDetailResponse
 * (AccountActions -> ActionRunnable 0).
 */
public class BookingRequest extends ActionResponse {

    public final String eventId;
    public String spotId;
    public String spotLabel;

    public BookingRequest(String eventId, RequestListener listener) {
        super(listener);
        this.eventId = eventId;
        this.method = "POST";
    }

    @Override
    public String getPath() {
        return "bookings";
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
        addParam("eventId", eventId);
        if (spotId != null) {
            addParam("spotId", spotId);
        }
        if (spotLabel != null) {
            addParam("spotLabel", spotLabel);
        }
    }

    @Override
    protected Object result() {
        return new ScheduleDetailResponse((JSONObject) response);
    }
}
