package request;

import api.ApiRequestData;
import api.ReservationResponse;

import network.AsyncCallback;

import org.json.JSONObject;

/**
 * Legend request whose url, method and params the caller sets (e.g. adding a debt to the cart); the
 * answer (the "data" value when present) is handed on as the ReservationResponse of the new cart
 * item, which the debt sheet's AddDebtToCartSuccessTask reads.
 */
public class ApiRequestBuilder extends ApiRequestData {

    public ApiRequestBuilder(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        ReservationResponse item = LEGEND_GSON.fromJson(data.toString(), ReservationResponse.class);
        if (callback != null) {
            callback.onSuccess(this, item);
        }
    }
}
