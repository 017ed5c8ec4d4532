package history;

import org.json.JSONObject;

/**
 * One entry of the member's points history: title, date (UTC, millisecond ISO format), description,
 * image and the points it earned or spent.
 */
public class PointHistoryItem {
    public String title;
    public String date;
    public String description;
    public String imageUrl;
    public PointInfo pointInfo = new PointInfo();

    public PointHistoryItem() {
    }

    public PointHistoryItem(JSONObject json) {
        title = json.optString("title", null);
        date = json.optString("date", null);
        description = json.optString("description", null);
        imageUrl = json.optString("imageUrl", null);
        JSONObject points = json.optJSONObject("pointInfo");
        if (points != null) {
            pointInfo = new PointInfo(points);
        }
    }

    /** The points of an entry as shown (e.g. "+20") and their text colour. */
    public static class PointInfo {
        public String point;
        public String pointTextColor = "#000000";

        public PointInfo() {
        }

        public PointInfo(JSONObject json) {
            point = json.optString("point", null);
            pointTextColor = json.optString("pointTextColor", "#000000");
        }

        public String point() {
            return point;
        }

        public String pointTextColor() {
            return pointTextColor;
        }
    }
}
