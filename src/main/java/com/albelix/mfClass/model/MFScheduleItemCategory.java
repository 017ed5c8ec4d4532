/*
 * Holds one entry of a schedule item's categories array. The id and the name are each null when
 * their key is missing or a JSON null, and only the name has a getter.
 */
package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A category of a schedule item (id and name).
 */
@Parcel
public class MFScheduleItemCategory {
    public String id;
    public String name;

    public MFScheduleItemCategory() {
    }

    public MFScheduleItemCategory(JSONObject json) {
        this.id = json.has("id") && !json.isNull("id") ? json.optString("id") : null;
        this.name = json.has("name") && !json.isNull("name") ? json.optString("name") : null;
    }

    public String getName() {
        return name;
    }
}
