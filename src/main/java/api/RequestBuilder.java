/*
 * Turns the answer of a BL request into BookingsResponse rows. prepareRequest adds the JSON
 * content type after the base preparation, and handleSuccessResponse builds one BLScheduleItem per
 * object in the answer's list, then hands the BookingsResponse, not the raw JSON, to the callback.
 */
package api;

import app.bookings.BookingsResponse;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.ArrayList;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BL request whose url (below baseUrl) and params the caller sets; used for the member's bookings
 * (/mybookings, showHistory): the answer's bookings become BLScheduleItems in a BookingsResponse.
 */
public class RequestBuilder extends RequestInfo {

    public RequestBuilder(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray array = response.optJSONArray("bookings");
        // The list is read from "bookings", else from "data". With neither, the loop never runs
        // and an empty BookingsResponse still goes to the callback.
        if (array == null) {
            array = response.optJSONArray("data");
        }
        ArrayList items = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects (null, numbers, nested arrays) are skipped, so
            // items can be shorter than the array.
            if (item != null) {
                items.add(new BLScheduleItem(item));
            }
        }
        BookingsResponse result = new BookingsResponse();
        result.items = items;
        if (callback != null) {
            callback.onSuccess(this, result);
        }
    }
}
