/*
 * Holds which news-list layouts a NEWS module allows and which one it opens with. The JSON
 * constructor collects layout names from settings, dropping unknown names and duplicates. It then
 * takes defaultLayout when that value parses, else keeps LIST_VIEW.
 */
package com.albelix.module;

import com.albelix.news.LayoutOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/** News list module: the layouts the list may be shown in and the default one. */
@Parcel
public class NewsModule extends Module {

    /**
     * Empty on the JSON path; only the no-arg constructor seeds it with LIST_VIEW.
     */
    public ArrayList<LayoutOption> supportedLayoutOptions = new ArrayList<>();
    public LayoutOption defaultLayout = LayoutOption.LIST_VIEW;

    public NewsModule() {
        this.type = ModuleType.NEWS;
        this.supportedLayoutOptions.add(LayoutOption.LIST_VIEW);
    }

    public NewsModule(JSONObject json) {
        super(json);
        // Keeps a type the parent constructor set and fills in NEWS only when none was set.
        if (this.type == null) {
            this.type = ModuleType.NEWS;
        }
        JSONObject settings = settingsOf(json);
        JSONArray options = settings.optJSONArray("supportedLayoutOptions");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                LayoutOption option = LayoutOption.fromName(options.optString(i));
                if (option != null && !supportedLayoutOptions.contains(option)) {
                    supportedLayoutOptions.add(option);
                }
            }
        }
        LayoutOption parsedDefault = LayoutOption.fromName(optString(settings, "defaultLayout"));
        if (parsedDefault != null) {
            this.defaultLayout = parsedDefault;
        }
        // With no valid options, the default alone is supported: ["TILE"] with defaultLayout
        // "card" gives [CARD_VIEW].
        if (supportedLayoutOptions.isEmpty()) {
            supportedLayoutOptions.add(defaultLayout);
        }
    }
}
