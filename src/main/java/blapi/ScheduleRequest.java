/*
 * Turns a BL class list answer into BLScheduleItems. The base class handles the response first.
 * Then each object row of the answer's array is wrapped and appended to items, and the list goes
 * to the callback inside a new BLScheduleResponse.
 */
package blapi;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.ArrayList;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BL class list (POST {baseUrl}/classes with the module filters, apikey and user token, set by
 * BLActivityScheduleList): the answer's classes become BLScheduleItems, handed on as a
 * BLScheduleResponse.
 */
public class ScheduleRequest extends RequestInfo {

    public ArrayList items = new ArrayList();

    public ScheduleRequest(Object tag, AsyncCallback callback) {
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
        // Rows are read from "classes", falling back to "data"; with neither, the loop adds
        // nothing.
        JSONArray array = response.optJSONArray("classes");
        if (array == null) {
            array = response.optJSONArray("data");
        }
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object entries are skipped, so items can be shorter than the array.
            if (item != null) {
                items.add(new BLScheduleItem(item));
            }
        }
        BLScheduleResponse result = new BLScheduleResponse();
        result.items = items;
        if (callback != null) {
            callback.onSuccess(this, result);
        }
    }
}
