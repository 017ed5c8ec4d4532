package network;

import api.ApiRequestData;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Legend sessions list request (LegendActivityScheduleList): the caller sets url, method and the
 * paging payload and passes the module filters value first, then key. The answer's page of
 * sessions (LegendScheduleItems) and the total count are kept in sessions and count (ApiResultTask
 * step 17); the keys "sessions" and "count" are a guess, the tree shows no answer.
 */
public class LegendSessionsRequest extends ApiRequestData {

    public ArrayList sessions = new ArrayList();
    public int count;

    public LegendSessionsRequest(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        sessions = new ArrayList();
        JSONArray array = readArray(response, "sessions");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                sessions.add(LEGEND_GSON.fromJson(item.toString(), LegendScheduleItem.class));
            }
        }
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        count = data.optInt("count", response.optInt("count", sessions.size()));
        super.handleSuccessResponse(response);
    }
}
