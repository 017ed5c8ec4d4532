package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * An optional extra offered with a GS booking (e.g. racket hire), with its cost and how many the
 * member has picked.
 */
@org.parceler.Parcel
public class AddOnOption {

    private String id;
    private String name;
    private String cost;
    private int selectedCount;
    /** The count picked in the party booking dialog, kept until the dialog's OK commits it. */
    private int tempSelectedCount;

    public AddOnOption() {
    }

    public AddOnOption(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", "");
        cost = json.optString("cost", null);
        selectedCount = json.optInt("selectedCount", 0);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCost() {
        return cost;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getTempSelectedCount() {
        return tempSelectedCount;
    }

    public void setTempSelectedCount(int tempSelectedCount) {
        this.tempSelectedCount = tempSelectedCount;
    }
}
