package models;

import org.json.JSONObject;

/**
 * The playlist a "view all" page shows (ContentPage.playList): its title, subtitle, description and
 * header image.
 */
public class PlayListItem {
    public String id;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;

    public PlayListItem() {
    }

    public PlayListItem(JSONObject json) {
        id = json.optString("id", null);
        title = json.optString("title", null);
        subtitle = json.optString("subtitle", null);
        description = json.optString("description", null);
        imageUrl = json.optString("imageUrl", null);
    }
}
