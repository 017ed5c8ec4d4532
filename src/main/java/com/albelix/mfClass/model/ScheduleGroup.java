package com.albelix.mfClass.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A filter group of the schedule (e.g. trainers): its type and title, how it is shown (style,
 * number of chips before "view all", open or closed), and its choices.
 */
@Parcel
public class ScheduleGroup {
    public String type;
    public String title;
    /** The group title from the module's filter configuration, when it has one. */
    public String titleLabel;
    public String style;
    public int limit;
    public boolean isOpen;
    public FilterType filterType = FilterType.NONE;
    public ArrayList<MFScheduleFilter> items = new ArrayList<>();

    public ScheduleGroup() {
    }

    public ScheduleGroup(JSONObject json) {
        this.type = json.has("type") && !json.isNull("type") ? json.optString("type") : null;
        this.title = json.has("title") && !json.isNull("title") ? json.optString("title") : null;
        this.style = json.has("style") && !json.isNull("style") ? json.optString("style") : null;
        this.limit = json.optInt("limit", 0);
        this.filterType = FilterType.fromString(type);
        JSONArray array = json.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(new MFScheduleFilter(item));
                }
            }
        }
    }

    public List<MFScheduleFilter> getSelectedFilterItems() {
        return items.stream().filter(MFScheduleFilter::isSelected).collect(Collectors.toList());
    }
}
