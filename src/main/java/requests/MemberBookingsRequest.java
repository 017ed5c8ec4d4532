package requests;

import api.RequestListener;

/**
 * The MF bookings of a member (optionally of one programid); path named after the class, the tree
 * shows none. The listener gets the request itself, with the answer in response.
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
}
