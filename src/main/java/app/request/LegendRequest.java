package app.request;

import api.ApiRequestData;

import com.albelix.legend.modal.LegendScheduleItem;

import models.ActivityDetailResponse;

import network.AsyncCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Legend slots of an activity at some locations (SlotListFragment): the caller puts locationIds,
 * activityIds, dateFrom, dateEnd, pageSize and pageNo; the url is below the given Legend base url.
 * The answer's page (pageNo, totalSlots, slots) is handed on as an ActivityDetailResponse, which
 * the fragment's callback (LottieCacheHolder 21) reads.
 */
public class LegendRequest extends ApiRequestData {

    public LegendRequest(String baseUrl, AsyncCallback callback) {
        super(callback);
        this.url = baseUrl + "/slots";
        this.method = POST;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        ActivityDetailResponse page = new ActivityDetailResponse();
        page.pageNo = data.optInt("pageNo", 1);
        page.totalSlots = data.has("totalSlots") ? Integer.valueOf(data.optInt("totalSlots")) : null;
        JSONArray slots = readArray(response, "slots");
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            if (slot != null) {
                page.slots.add(LEGEND_GSON.fromJson(slot.toString(), LegendScheduleItem.class));
            }
        }
        if (callback != null) {
            callback.onSuccess(this, page);
        }
    }
}
