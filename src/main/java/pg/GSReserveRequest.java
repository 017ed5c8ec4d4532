package pg;

import com.albelix.gsActivity.entity.BookingResult;

import org.json.JSONObject;

import app.ralrilix.GSBaseRequest;
import network.AsyncCallback;

/**
 * GS booking of an activity slot (the caller sets url /api/activity/book and the activityId,
 * bookableItemId, startTimeUTC and bookForLinkedMemberId params). The callback gets a
 * BookingResult; the answer is also kept in response.
 */
public final class GSReserveRequest extends GSBaseRequest {
    public JSONObject response;

    /** The int is the R8 constructor's unused tag (0 at the call site). */
    public GSReserveRequest(AsyncCallback callback, int unused) {
        super(callback);
    }

    @Override
    public void handleSuccessResponse(JSONObject responseJSON) {
        super.handleSuccessResponse(responseJSON);
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        this.response = responseJSON;
        if (callback != null) {
            callback.onSuccess(this, new BookingResult(responseJSON));
        }
    }
}
