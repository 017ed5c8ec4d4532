package response;

import com.albelix.mfClass.model.MFScheduleItem;

import org.json.JSONObject;

/**
 * The details of one MF schedule item (AccountActions' detail request -> ActionRunnable 0): the
 * answer's "scheduleItem", or the answer itself when it is the item.
 */
public class ScheduleDetailResponse {
    public MFScheduleItem scheduleItem;

    public ScheduleDetailResponse(JSONObject json) {
        JSONObject item = json.optJSONObject("scheduleItem");
        this.scheduleItem = new MFScheduleItem(item != null ? item : json);
    }
}
