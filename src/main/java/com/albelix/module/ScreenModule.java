package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A module that opens a home-style screen of tiles by its screen id; as a bottom-navigation tab
 * it also carries whether it is the tab's root and which tab is selected.
 */
@Parcel
public class ScreenModule extends Module {

    public String screenId;
    public Boolean isTabRoot = Boolean.FALSE;
    public Integer selectedTabIndex = 0;

    public ScreenModule() {
        this.type = ModuleType.SCREEN;
    }

    public ScreenModule(JSONObject json) {
        super(json);
        this.type = ModuleType.SCREEN;
        this.screenId = optString(settingsOf(json), "screenId");
    }

    public String getScreenId() {
        return screenId;
    }

    public Boolean getIsTabRoot() {
        return isTabRoot;
    }

    public void setIsTabRoot(Boolean isTabRoot) {
        this.isTabRoot = isTabRoot;
    }

    public Integer getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public void setSelectedTabIndex(Integer selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }
}
