package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** A module of type SESSION (the sessions screens); it carries only the common module settings. */
@Parcel
public class SessionModule extends Module {

    public SessionModule() {
        this.type = ModuleType.SESSION;
    }

    public SessionModule(JSONObject json) {
        super(json);
        this.type = ModuleType.SESSION;
    }
}
