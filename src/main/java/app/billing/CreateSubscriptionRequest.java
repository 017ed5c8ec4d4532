/*
 * API request to the "subscription" path whose response is parsed into a SubscriptionProduct and
 * kept in the public subscription field. On success the listener receives this request as both
 * request and result, so it reads subscription from it. A body that parses to null becomes error
 * code 1005 and goes through handleErrorResponse, the same entry used for server errors.
 */
package app.billing;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import app.subscription.SubscriptionProduct;
import network.ApiError;
import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

public final class CreateSubscriptionRequest extends ApiRequest {
    // Fields
    public SubscriptionProduct subscription;

    // Implementation
    @Override
    public final String getPath() {
        return "subscription";
    }

    public CreateSubscriptionRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public final void onFinished() {
        // Nothing to do.
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        var listener = this.listener;
        // With no listener the error is left untouched and nothing is reported.
        if (listener != null) {
            // A missing title is filled by code: 1002 gets the no-network text, 1007 the
            // unauthorised text, and 1004 or any other code the unknown-error text.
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

            // Both fields are then set to the failed-to-create strings whatever the code, so these
            // are what the listener receives.
            error.setTitle(App.instance.getString(R.string.inapp_failed_to_create_subscription_tittle));
            error.setDescription(App.instance.getString(R.string.inapp_failed_to_create_subscription_description));
            listener.onErrorResponse(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        response.toString();

        this.subscription = SubscriptionManager.fromJson(response);
        if (subscription != null) {
            listener.onSuccessResponse(this, this);
        } else {
            // The request's own error object is reused, so the code 1005 set here reaches the
            // listener while the title and description are replaced in handleErrorResponse.
            getError().setCode(1005);
            getError().setTitle("No Subscription");
            getError().setDescription("No subscription");

            this.handleErrorResponse(this.getError());
        }
    }
}
