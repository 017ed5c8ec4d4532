/*
 * Reads a provider's booking settings (grouping, schedule layout, three switches and optional
 * login texts) from the settings object after Module has read the shared fields. Module.fromJson
 * also builds one for a MEMBERSHIP_CARD module whose providerType is "legend". That JSON carries a
 * type key, so type keeps MEMBERSHIP_CARD.
 */
package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Booking module of the Legend provider: list grouping and layout, basket, wait-list detail,
 * contact group bookings and login settings.
 */
@Parcel
public class LegendModule extends Module {

    public GSActivityModule.Grouping defaultGrouping;
    /** "LIST" or another layout name of the schedule. */
    public String layoutType = "LIST";
    public boolean showBasket;
    public boolean showWaitListDetail;
    public boolean contactGroupBookingsEnabled;
    public LoginSettings loginSettings;

    public LegendModule() {
        this.type = ModuleType.LEGEND_LIST;
    }

    public LegendModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.LEGEND_LIST;
        }
        JSONObject settings = settingsOf(json);
        // Reuses GSActivityModule's Grouping and its case-insensitive lookup; an absent or
        // unmatched value leaves defaultGrouping null.
        this.defaultGrouping = GSActivityModule.enumOf(GSActivityModule.Grouping.class, optString(settings, "defaultGrouping"));
        // A missing key gives "LIST", the same value the no-argument constructor keeps.
        this.layoutType = settings.optString("layoutType", "LIST");
        this.showBasket = settings.optBoolean("showBasket", false);
        this.showWaitListDetail = settings.optBoolean("showWaitListDetail", false);
        this.contactGroupBookingsEnabled = settings.optBoolean("contactGroupBookingsEnabled", false);
        JSONObject login = settings.optJSONObject("loginSettings");
        this.loginSettings = login != null ? new LoginSettings(login) : null;
    }

    public GSActivityModule.Grouping getDefaultGrouping() {
        return defaultGrouping;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public boolean getShowBasket() {
        return showBasket;
    }

    public boolean getShowWaitListDetail() {
        return showWaitListDetail;
    }

    public boolean isContactGroupBookingsEnabled() {
        return contactGroupBookingsEnabled;
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }
}
