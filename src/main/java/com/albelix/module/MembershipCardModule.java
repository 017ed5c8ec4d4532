package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** Membership card module: the member's digital card, opened by the membership screen. */
@Parcel
public class MembershipCardModule extends Module {

    public MembershipCardModule() {
        this.type = ModuleType.MEMBERSHIP_CARD;
    }

    public MembershipCardModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.MEMBERSHIP_CARD;
        }
    }
}
