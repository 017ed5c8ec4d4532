package response;

import com.albelix.mfClass.model.MFScheduleItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An MF schedule answer: the list of schedule items ("items") of a schedule request, or the one
 * item ("scheduleItem") an event action such as recording attendance answers with.
 */
public class ScheduleResponse {
    public MFScheduleItem scheduleItem;
    public ArrayList<MFScheduleItem> items = new ArrayList<>();

    public ScheduleResponse(JSONObject json) {
        JSONObject item = json.optJSONObject("scheduleItem");
        this.scheduleItem = item != null ? new MFScheduleItem(item) : null;
        JSONArray list = json.optJSONArray("items");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                if (entry != null) {
                    items.add(new MFScheduleItem(entry));
                }
            }
        }
    }
}
