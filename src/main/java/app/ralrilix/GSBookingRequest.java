/*
 * Books a GS activity and exposes the outcome on its own fields. After the base class parses the
 * envelope, any error code already set is forwarded at once. Otherwise a BOOKING_SUCCESS document
 * fills bookingRef, bookingStatus and paymentRequired, and the callback receives this request
 * itself as the result. Any other document type, or a missing field, becomes error 1004.
 * handleErrorResponse adds booking-specific title and description strings only where the error
 * lacks them, so text from the server is kept.
 */
package app.ralrilix;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import network.ApiError;
import network.AsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GSBookingRequest extends GSBaseRequest {
    public boolean paymentRequired;
    public BookingStatus bookingStatus;
    public int bookingRef;
    public JSONObject responseJson;

    public GSBookingRequest(AsyncCallback callback) {
        super(callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject responseJSON) {

        super.handleSuccessResponse(responseJSON);
        // The raw response is kept even when the request then reports an error.
        this.responseJson = responseJSON;
        // Stops on any code already set, such as 1007 or 1004 from an ERROR_RESPONSE parsed by the
        // base class.
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }

        boolean bookingSuccess = false;
        try {
            String responseDocType = responseJSON.getString("responseDocType");
            if (responseDocType.equals("BOOKING_SUCCESS")) {
                bookingRef = responseJSON.getInt("bookingRef");
                // status is optional: optString yields an empty string when it is absent, and that
                // string goes to BookingStatus.fromString.
                bookingStatus = BookingStatus.fromString(responseJSON.optString("status"));
                // paymentRequired is mandatory. If it is missing, bookingSuccess stays false and
                // the result is error 1004, although bookingRef was already read.
                paymentRequired = responseJSON.getBoolean("paymentRequired");
                bookingSuccess = true;
            }
        } catch (JSONException | NullPointerException ignored) {}

        if (bookingSuccess) {
            if (callback != null) {
                callback.onSuccess(this, this);
            }
        }
        else {
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void handleErrorResponse(ApiError requestErrorInfo) {
        if (callback != null) {
            if (!requestErrorInfo.hasTitle()) {
                // 1002 gets the network text and 1007 the invalid-login text; 1004 and every other
                // code share the unknown-error text.
                switch (requestErrorInfo.getCode()) {
                    case 1002: {
                        requestErrorInfo.setTitle(App.instance.getString(R.string.gs_activity_network_error_title_book));
                        break;
                    }
                    case 1007: {
                        requestErrorInfo.setTitle(App.instance.getString(R.string.gs_activity_invalid_login_error_title_book));
                        break;
                    }
                    case 1004:
                    default: {
                        requestErrorInfo.setTitle(App.instance.getString(R.string.gs_activity_unknown_error_title_book));
                        break;
                    }
                }
            }

            if (!requestErrorInfo.hasDescription()) {
                switch (requestErrorInfo.getCode()) {
                    case 1002: {
                        requestErrorInfo.setDescription(App.instance.getString(R.string.gs_activity_network_error_description_book));
                        break;
                    }
                    case 1007: {
                        requestErrorInfo.setDescription(App.instance.getString(R.string.gs_activity_invalid_login_error_description_book));
                        break;
                    }
                    case 1004:
                    default: {
                        requestErrorInfo.setDescription(App.instance.getString(R.string.gs_activity_unknown_error_description_book));
                        break;
                    }
                }
            }
            callback.onError(this, requestErrorInfo);
        }
    }
}
