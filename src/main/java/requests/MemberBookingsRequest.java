package requests;

import api.RequestListener;

import org.json.JSONObject;

import response.CartCountResponse;

/**
 * The MF bookings of a member (optionally of one programid) as the toolbar's cart badge reads them:
 * the items in the member's cart; path named after the class, the tree shows none. The listener
 * gets a CartCountResponse (CallbackDispatcher 2 -> ActionRunnable 6).
 */
public class MemberBookingsRequest extends ActionResponse {

    public String memberId;

    public MemberBookingsRequest(RequestListener listener) {
        super(listener);
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "bookings/member/" + memberId;
    }

    @Override
    protected Object result() {
        return new CartCountResponse((JSONObject) response);
    }
}
