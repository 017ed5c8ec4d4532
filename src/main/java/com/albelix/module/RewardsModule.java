/*
 * Holds the rewards program id of a module, read from the JSON's settings object. Any type the
 * parent constructor set is kept, and REWARDS is used only when none was.
 */
package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** Rewards (loyalty points) module: the rewards program it shows. */
@Parcel
public class RewardsModule extends Module {

    public String programId;

    public RewardsModule() {
        this.type = ModuleType.REWARDS;
    }

    public RewardsModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.REWARDS;
        }
        this.programId = optString(settingsOf(json), "programId");
    }

    public String getProgramId() {
        return programId;
    }
}
