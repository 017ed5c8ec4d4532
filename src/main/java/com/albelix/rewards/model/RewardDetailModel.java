package com.albelix.rewards.model;

import org.json.JSONObject;

/**
 * Details of one reward for its detail screen: texts, image, the eligibility line and the redeem
 * button (title and colour), plus the long HTML description and its stylesheet.
 */
public class RewardDetailModel {
    public String name;
    public String description;
    public String longDesc;
    public String imageUrl;
    public String cssPath;
    public String eligiblePoints;
    public String eligibilityTextColor;
    public String redeemButtonTitle;
    public String redeemButtonBgColor;

    public RewardDetailModel() {
    }

    public RewardDetailModel(JSONObject json) {
        name = json.optString("name", null);
        description = json.optString("description", null);
        longDesc = json.optString("longDesc", null);
        imageUrl = json.optString("imageUrl", null);
        cssPath = json.optString("cssPath", null);
        eligiblePoints = json.optString("eligiblePoints", null);
        eligibilityTextColor = json.optString("eligibilityTextColor", "#000000");
        redeemButtonTitle = json.optString("redeemButtonTitle", null);
        redeemButtonBgColor = json.optString("redeemButtonBgColor", "#000000");
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCssPath() {
        return cssPath;
    }

    public String getEligibilePoints() {
        return eligiblePoints;
    }

    public String eligibiltyTextColor() {
        return eligibilityTextColor;
    }

    public String redeemButtonTitle() {
        return redeemButtonTitle;
    }

    public String redeemButtonBgColor() {
        return redeemButtonBgColor;
    }
}
