package com.albelix.module;

import com.albelix.eventTypeList.LayoutType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Event type list module: the layouts its list may be shown in, the default one, and the time zone
 * handed on to the schedule it opens; its filters (Module.filters) select the event types.
 */
@Parcel
public class EventTypeModule extends Module {

    public ArrayList<LayoutType> supportedLayoutOptions = new ArrayList<>();
    public LayoutType defaultLayout = LayoutType.LIST_VIEW;
    public String timezone;

    public EventTypeModule() {
        this.type = ModuleType.EVENT_TYPE;
        this.supportedLayoutOptions.add(LayoutType.LIST_VIEW);
    }

    public EventTypeModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.EVENT_TYPE;
        }
        JSONObject settings = settingsOf(json);
        JSONArray options = settings.optJSONArray("supportedLayoutOptions");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                LayoutType option = LayoutType.fromName(options.optString(i));
                if (option != null && !supportedLayoutOptions.contains(option)) {
                    supportedLayoutOptions.add(option);
                }
            }
        }
        LayoutType parsedDefault = LayoutType.fromName(optString(settings, "defaultLayout"));
        if (parsedDefault != null) {
            this.defaultLayout = parsedDefault;
        }
        if (supportedLayoutOptions.isEmpty()) {
            supportedLayoutOptions.add(defaultLayout);
        }
        this.timezone = optString(settings, "timezone");
    }
}
