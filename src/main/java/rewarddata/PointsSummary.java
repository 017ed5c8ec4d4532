package rewarddata;

import org.json.JSONObject;

/**
 * The member's point total in a rewards programme, with the programme's labels for one and for
 * several points and its card image (the rewards screen header). JSON keys are the field names,
 * a guess: the tree shows no answer.
 */
public class PointsSummary {
    public int points;
    public String singularLabel;
    public String pluralLabel;
    public String imageUrl;

    public PointsSummary() {
    }

    public PointsSummary(JSONObject json) {
        points = json.optInt("points", 0);
        singularLabel = json.optString("singularLabel", null);
        pluralLabel = json.optString("pluralLabel", null);
        imageUrl = json.optString("imageUrl", null);
    }
}
