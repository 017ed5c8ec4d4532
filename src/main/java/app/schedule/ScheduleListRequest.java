package app.schedule;

import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.RequestListener;
import payment.PaymentFlowRequest;

/**
 * The MF schedule of a page (ScheduleListFragment): the body holds the filters and day window,
 * "data" the module; url replaces the path for an event type's schedule. The listener gets the
 * request itself with the answer's items, meta and filter groups. Path named after the class: the
 * tree shows none.
 */
public class ScheduleListRequest extends PaymentFlowRequest {

    /** The page (days from today) the schedule is for. */
    public Integer index;
    public boolean fromEventType;
    /** What an event type's schedule asked for (logged with the result). */
    public String program;
    public Integer untilMidnightInDays;
    public JSONArray includeTypes;
    /** The filters sent (the body), logged with the result. */
    public JSONObject filterParams;

    public ArrayList<MFScheduleItem> items = new ArrayList<>();
    public MFMetaItems meta;
    public ArrayList<ScheduleGroup> groups = new ArrayList<>();

    public ScheduleListRequest(RequestListener listener) {
        super(listener);
        this.method = "POST";
    }

    @Override
    public String getPath() {
        return "schedule";
    }

    public void add(String key, Object value) {
        addParam(key, value);
    }

    @Override
    protected void readResponse(JSONObject json) {
        super.readResponse(json);
        filterParams = body instanceof JSONObject ? (JSONObject) body : null;
        items.clear();
        JSONArray list = json.optJSONArray("items");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    items.add(new MFScheduleItem(item));
                }
            }
        }
        JSONObject metaJson = json.optJSONObject("meta");
        meta = metaJson != null ? new MFMetaItems(metaJson) : null;
        groups.clear();
        JSONArray groupList = json.optJSONArray("groups");
        if (groupList != null) {
            for (int i = 0; i < groupList.length(); i++) {
                JSONObject group = groupList.optJSONObject(i);
                if (group != null) {
                    groups.add(new ScheduleGroup(group));
                }
            }
        }
    }
}
