package legendapi;

import androidx.compose.runtime.q2_2;

import com.albelix.legend.LegendActivityScheduleDetails;

import network.AsyncCallback;

import request.ContactGroupMembersResponse;

/**
 * Members of the signed-in member's contact group, whose bookings the Legend screens show. The url
 * below the member's sub identifier is inferred from the cart count request
 * ({userSubIdentifier}/orders/active/orderitems/count).
 */
public class ContactGroupBookingsRequest extends LegendActivityScheduleDetails.ModelRequest {

    public ContactGroupBookingsRequest(String userSubIdentifier, AsyncCallback callback) {
        super(q2_2.C(userSubIdentifier, "/contactgroup/members"), GET, ContactGroupMembersResponse.class, false, callback);
    }
}
