/*
 * API request to a per-subscription transaction path that checks whether the response parses as a
 * subscription. The parsed value is only tested for null and not kept. On success the listener
 * gets this request as both request and result, and a null parse becomes error 1005 routed through
 * handleErrorResponse.
 */
package app.billing;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import app.account.ObjectUtils;
import network.ApiError;
import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

public final class UpdateTransactionRequest extends ApiRequest {
    // Fields
    public String subscriptionId;

    // Implementation
    @Override
    public final String getPath() {
        // Joins the "subscription/" prefix, subscriptionId and the "/transaction" suffix through
        // ObjectUtils.
        return ObjectUtils.appendTwoAndString(new StringBuilder("subscription/"), this.subscriptionId, "/transaction");
    }

    public UpdateTransactionRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        var listener = this.listener;
        // No listener means no report and no change to the error.
        if (listener != null) {
            // The code-based fallbacks match CreateSubscriptionRequest: 1002 gets the no-network
            // text, 1007 the unauthorised text, and 1004 or anything else the unknown-error text.
            if (!error.hasTitle()) {
                int errorCode = error.getCode();
                error.setTitle(switch (errorCode) {
                    case 1002 -> App.instance.getString(R.string.default_no_networks_error_title);
                    case 1004 -> App.instance.getString(R.string.bl_api_unknown_error_title);
                    case 1007 -> App.instance.getString(R.string.bl_unauthorised_request_title);
                    default -> App.instance.getString(R.string.bl_api_unknown_error_title);
                });
            }

            if (!error.hasDescription()) {
                int errorCode = error.getCode();
                error.setDescription(switch (errorCode) {
                    case 1002 -> App.instance.getString(R.string.default_no_networks_error_message);
                    case 1004 -> App.instance.getString(R.string.bl_api_unknown_error_description);
                    case 1007 -> App.instance.getString(R.string.bl_unauthorised_request_description);
                    default -> App.instance.getString(R.string.bl_api_unknown_error_description);
                });
            }

            // These then overwrite both fields whatever the code, so the listener always sees the
            // failed-to-update text.
            error.setTitle(App.instance.getString(R.string.inapp_failed_to_update_transaction_tittle));
            error.setDescription(App.instance.getString(R.string.inapp_failed_to_update_transaction_description));
            listener.onErrorResponse(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        response.toString();

        var subscription = SubscriptionManager.fromJson(response);
        if (subscription != null) {
            listener.onSuccessResponse(this, this);
        } else {
            // Code 1005 and the "No Subscription" text go on the request's own error, and
            // handleErrorResponse then replaces the title and description.
            getError().setCode(1005);
            getError().setTitle("No Subscription");
            getError().setDescription("No subscription");

            this.handleErrorResponse(this.getError());
        }
    }
}
