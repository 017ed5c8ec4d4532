/*
 * Builds the info list's layout choices from settings: supported layouts without repeats, in the
 * order given, plus a default layout. The constructor makes sure the list of options is never
 * empty.
 */
package com.albelix.module;

import com.albelix.info.InfoLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/** Info list module: the layouts the list may be shown in and the default one. */
@Parcel
public class InfoModule extends Module {

    public ArrayList<InfoLayout> supportedLayoutOptions = new ArrayList<>();
    public InfoLayout defaultLayout = InfoLayout.LIST_VIEW;

    public InfoModule() {
        this.type = ModuleType.INFO;
        this.supportedLayoutOptions.add(InfoLayout.LIST_VIEW);
    }

    public InfoModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.INFO;
        }
        JSONObject settings = settingsOf(json);
        // Names for which InfoLayout.fromName gives null are skipped, and a name listed twice
        // keeps only its first position, so two identical entries yield one option.
        JSONArray options = settings.optJSONArray("supportedLayoutOptions");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                InfoLayout option = InfoLayout.fromName(options.optString(i));
                if (option != null && !supportedLayoutOptions.contains(option)) {
                    supportedLayoutOptions.add(option);
                }
            }
        }
        InfoLayout parsedDefault = InfoLayout.fromName(optString(settings, "defaultLayout"));
        if (parsedDefault != null) {
            this.defaultLayout = parsedDefault;
        }
        // With no usable option, the default (LIST_VIEW unless the settings name another) becomes
        // the only option. The default is added only here, so a non-empty list need not contain
        // it.
        if (supportedLayoutOptions.isEmpty()) {
            supportedLayoutOptions.add(defaultLayout);
        }
    }
}
