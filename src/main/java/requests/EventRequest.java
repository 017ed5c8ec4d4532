package requests;

import api.RequestListener;

/**
 * Details of one MF event (the caller adds eventId); path named after the class, the tree shows
 * none. The listener gets the request itself, with the answer in response.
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
}
