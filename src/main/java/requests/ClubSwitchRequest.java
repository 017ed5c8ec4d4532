package requests;

import api.RequestListener;
import api.requests.RequestFactory;

/** The clubs request (RequestFactory kind 5) as the club-switch module sends it, with its moduleId. */
public class ClubSwitchRequest extends RequestFactory {

    public ClubSwitchRequest(RequestListener listener, int kind) {
        super(listener, kind);
    }
}
