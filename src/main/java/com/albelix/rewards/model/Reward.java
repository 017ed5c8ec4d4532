package com.albelix.rewards.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One reward of the member's rewards list: name, image, description and the eligibility line
 * (text, colour and progress towards it) of the rewards grid.
 */
@Parcel
public class Reward {
    public String id;
    public String name;
    public String imageUrl;
    public String description;
    public String eligibility;
    public String eligibilityTextColor;
    public int progress;

    public Reward() {
    }

    public Reward(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        imageUrl = json.optString("imageUrl", null);
        description = json.optString("description", null);
        eligibility = json.optString("eligibility", null);
        eligibilityTextColor = json.optString("eligibilityTextColor", "#000000");
        progress = json.optInt("progress", 0);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String eligibilty() {
        return eligibility;
    }

    public String textColor() {
        return eligibilityTextColor;
    }

    public int progressValue() {
        return progress;
    }
}
