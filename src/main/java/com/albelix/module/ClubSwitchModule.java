package com.albelix.module;

import app.club.Club;

import org.json.JSONObject;
import org.parceler.Parcel;
import org.parceler.ParcelClass;

/**
 * A module that changes the app's club: by club search (with an optional search term), to a
 * fixed club, or automatically by asking the backend.
 */
@Parcel
@ParcelClass(Club.class)
public class ClubSwitchModule extends Module {

    /** How the module switches the club. */
    public enum SwitchMode {
        CLUB_SEARCH,
        AUTO,
        FIXED
    }

    public SwitchMode clubSwitchType = SwitchMode.CLUB_SEARCH;
    public String searchTerm;
    public Club club;

    public ClubSwitchModule() {
        this.type = ModuleType.CLUB_SWITCH;
    }

    public ClubSwitchModule(JSONObject json) {
        super(json);
        this.type = ModuleType.CLUB_SWITCH;
        JSONObject settings = settingsOf(json);
        String mode = optString(settings, "clubSwitchType");
        if (mode != null) {
            for (SwitchMode m : SwitchMode.values()) {
                if (m.name().equalsIgnoreCase(mode)) {
                    this.clubSwitchType = m;
                }
            }
        }
        this.searchTerm = optString(settings, "searchTerm");
        JSONObject clubJson = settings.optJSONObject("club");
        if (clubJson != null) {
            this.club = Club.fromJson(clubJson);
        }
    }

    public SwitchMode getClubSwitchType() {
        return clubSwitchType;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
