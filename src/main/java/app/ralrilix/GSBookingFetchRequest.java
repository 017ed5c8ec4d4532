/*
 * Finds one booking in a GS bookings list response. handleSuccessResponse walks the bookings array
 * and skips entries whose bookingRef differs from this request's bookingRef. It builds a
 * FenteLorItem from each match that has an activity object. A later match replaces an earlier one,
 * and if that later match fails to parse, the result becomes null. The callback gets the item
 * through onSuccess, or the base class's ApiError through onError.
 */
package app.ralrilix;

import com.albelix.gsClass.modal.FenteLorItem;
import network.ApiError;
import network.AsyncCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GSBookingFetchRequest extends GSBaseRequest {
    public int bookingRef;

    public GSBookingFetchRequest(AsyncCallback callback) {
        super(callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject responseJSON) {

        super.handleSuccessResponse(responseJSON);

        FenteLorItem matchedItem = null;
        try {
            JSONArray bookingsArray = responseJSON.getJSONArray("bookings");
            int count = bookingsArray.length();
            Integer.toString(bookingRef);
            for (int i = 0; i < count; i++) {
                try {
                    JSONObject thisResponse = bookingsArray.getJSONObject(i);
                    int thisBookingRef = thisResponse.getInt("bookingRef");
                    Integer.toString(thisBookingRef);
                    if (thisBookingRef != bookingRef) {
                        continue;
                    }

                    // Throws for an entry without an activity object; the inner catch skips that
                    // entry before matchedItem is touched.
                    thisResponse.getJSONObject("activity");
                    matchedItem = new FenteLorItem();
                    try {
                        matchedItem.readFromBookingResponse(thisResponse);
                    }
                    catch (Exception ignored) {
                        matchedItem = null;
                    }
                } catch (Exception ignored) {}
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        } catch (Exception ignored) {}

        // An ERROR_RESPONSE also ends here, because it has no bookings array; its code was set by
        // the base class.
        if (matchedItem != null) {
            callback.onSuccess(this, matchedItem);
        }
        else {
            handleErrorResponse(getError());
        }

    }

    @Override
    public final void handleErrorResponse(ApiError requestErrorInfo) {
        // With no callback, the error is dropped.
        if (callback != null) {
            callback.onError(this, requestErrorInfo);
        }
    }
}
