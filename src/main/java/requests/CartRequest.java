package requests;

import api.ApiRequestData;

import com.albelix.legend.modal.CartSummary;

import network.AsyncCallback;

import org.json.JSONObject;

/**
 * Loads the user's active Legend cart (order) below the given Legend base url; the answer (the
 * "data" value when present) is handed on as a CartSummary, which CartFlashCallback reads.
 */
public class CartRequest extends ApiRequestData {

    public CartRequest(String baseUrl, AsyncCallback callback) {
        super(callback);
        this.url = baseUrl + "/orders/active";
        this.method = GET;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
        if (callback != null) {
            callback.onSuccess(this, cart(response));
        }
    }

    /** The cart of a Legend order answer (its "data" value when present); SessionApiRequest's answer is read the same way. */
    public static CartSummary cart(JSONObject response) {
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        CartSummary cart = LEGEND_GSON.fromJson(data.toString(), CartSummary.class);
        cart.vouchers = cart.items;
        return cart;
    }
}
