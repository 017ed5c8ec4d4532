/*
 * Cancels a booking through GS and reports only success or failure. Any error code set by the base
 * class's envelope parsing is forwarded immediately. Otherwise only a CANCEL_SUCCESS
 * responseDocType counts as success, and the callback receives this request itself. Any other or
 * missing document type becomes error 1004. Missing error texts are then filled with the generic
 * cancel strings.
 */
package app.ralrilix;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import network.ApiError;
import network.AsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GSCancelBookingRequest extends GSBaseRequest {
    public GSCancelBookingRequest(AsyncCallback callback) {
        super(callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject responseJSON) {

        super.handleSuccessResponse(responseJSON);

        // A nonzero code means the base class already filled the error from an ERROR_RESPONSE.
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }

        boolean cancelSuccess = false;
        try {
            String responseDocType = responseJSON.getString("responseDocType");
            // Only this exact document type succeeds; a missing responseDocType throws, is
            // swallowed and leaves cancelSuccess false.
            if (responseDocType.equals("CANCEL_SUCCESS")) {
                cancelSuccess = true;
            }
        } catch (JSONException | NullPointerException ignored) {

        }

        if (cancelSuccess) {
            if (callback != null) {
                callback.onSuccess(this, this);
            }
        } else {
            // Overwrites any code with 1004, since no error was set by the base class on this
            // path.
            getError().setCode(1004);
            handleErrorResponse(getError());
        }

    }

    @Override
    public final void handleErrorResponse(ApiError requestErrorInfo) {
        // Titles and descriptions are filled only where missing, and nothing is done without a
        // callback.
        if (this.callback != null) {
            // Each branch picks the same unknown-error title, so every code gets identical text.
            if (!requestErrorInfo.hasTitle()) {
                switch (requestErrorInfo.getCode()) {
                    case 1002: {
                        requestErrorInfo.setTitle(App.instance.getString(R.string.GS_CANCEL_MSGTITLE_UNKNOWN_ERROR));
                        break;
                    }
                    case 1007: {
                        requestErrorInfo.setTitle(App.instance.getString(R.string.GS_CANCEL_MSGTITLE_UNKNOWN_ERROR));
                        break;
                    }
                    case 1004:
                    default: {
                        requestErrorInfo.setTitle(App.instance.getString(R.string.GS_CANCEL_MSGTITLE_UNKNOWN_ERROR));
                        break;
                    }
                }
            }

            // As with the title, every code receives the same unknown-error description.
            if (!requestErrorInfo.hasDescription()) {
                switch (requestErrorInfo.getCode()) {
                    case 1002: {
                        requestErrorInfo.setDescription(App.instance.getString(R.string.GS_CANCEL_MSG_UNKNOWN_ERROR));
                        break;
                    }
                    case 1007: {
                        requestErrorInfo.setDescription(App.instance.getString(R.string.GS_CANCEL_MSG_UNKNOWN_ERROR));
                        break;
                    }
                    case 1004:
                    default: {
                        requestErrorInfo.setDescription(App.instance.getString(R.string.GS_CANCEL_MSG_UNKNOWN_ERROR));
                        break;
                    }
                }
            }
            callback.onError(this, requestErrorInfo);
        }
    }
}
