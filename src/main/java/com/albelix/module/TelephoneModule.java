package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** A module of type TELEPHONE; it carries only the common module settings. */
@Parcel
public class TelephoneModule extends Module {

    public TelephoneModule() {
        this.type = ModuleType.TELEPHONE;
    }

    public TelephoneModule(JSONObject json) {
        super(json);
        this.type = ModuleType.TELEPHONE;
    }
}
