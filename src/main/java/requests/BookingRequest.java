package requests;

import api.RequestListener;

/**
 * Books MF event eventId, optionally on spot spotId (spotLabel); path named after the class, the
 * tree shows none. The listener gets the request itself, with the answer in response.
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
}
