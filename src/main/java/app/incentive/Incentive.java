package app.incentive;

import org.json.JSONObject;

/**
 * One way to earn reward points (incentives list): title, description, image and the points it
 * gives, how often (e.g. once, daily) and in which colour they are shown.
 */
public class Incentive {
    public String title;
    public String description;
    public String imageUrl;
    public IncentiveReward reward = new IncentiveReward();

    public Incentive() {
    }

    public Incentive(JSONObject json) {
        title = json.optString("title", null);
        description = json.optString("description", null);
        imageUrl = json.optString("imageUrl", null);
        JSONObject rewardJson = json.optJSONObject("reward");
        if (rewardJson != null) {
            reward = new IncentiveReward(rewardJson);
        }
    }

    /** The points of an incentive and how often they can be earned. */
    public static class IncentiveReward {
        public String points;
        public String pointTextColor = "#000000";
        public ProvisioningFrequency provisioningFrequency = ProvisioningFrequency.ONCE;

        public IncentiveReward() {
        }

        public IncentiveReward(JSONObject json) {
            points = json.optString("points", null);
            pointTextColor = json.optString("pointTextColor", "#000000");
            provisioningFrequency = ProvisioningFrequency.fromString(json.optString("provisioningFrequency", null));
        }

        public String point() {
            return points;
        }

        public String pointTextColor() {
            return pointTextColor;
        }

        public ProvisioningFrequency getProvisioningFrequency() {
            return provisioningFrequency;
        }
    }

    /** How often an incentive's points can be earned, with the label shown for it. */
    public enum ProvisioningFrequency {
        ONCE("Once"),
        DAILY("Daily"),
        WEEKLY("Weekly"),
        MONTHLY("Monthly"),
        YEARLY("Yearly");

        private final String label;

        ProvisioningFrequency(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }

        public static ProvisioningFrequency fromString(String value) {
            for (ProvisioningFrequency frequency : values()) {
                if (frequency.name().equalsIgnoreCase(value)) {
                    return frequency;
                }
            }
            return ONCE;
        }
    }
}
