package payment;

import com.albelix.utils.NotificationPayload;

import org.json.JSONObject;
import org.json.JSONTokener;

import api.ApiRequest;
import api.RequestListener;
import network.ApiError;

/** Base of the payment requests: keeps the app action the server answers under "error", for the caller to show or run. */
public class PaymentFlowRequest extends ApiRequest {

    /** The answer's "error" action, or null. (RequestInfo.payload, the request body, is not used by these requests.) */
    public NotificationPayload payload;

    public PaymentFlowRequest(RequestListener listener) {
        super(listener);
    }

    public NotificationPayload getNotificationPayload() {
        return payload;
    }

    public NotificationPayload getActionFallback() {
        return payload;
    }

    /** Reads the fields of a successful answer; subclasses read their own. */
    protected void readResponse(JSONObject json) {
        JSONObject action = json.optJSONObject("error");
        payload = action != null ? new NotificationPayload(action) : null;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        readResponse(response);
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onRequestSuccess(this, result());
        }
    }

    /** What the listener gets on success: the request itself, unless a subclass hands a model. */
    protected Object result() {
        return this;
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        try {
            Object value = new JSONTokener(error.getResponseBody()).nextValue();
            if (value instanceof JSONObject) {
                readResponse((JSONObject) value);
            }
        } catch (Exception ignored) {
            // not a JSON answer: no action to keep
        }
        super.handleErrorResponse(error);
    }
}
