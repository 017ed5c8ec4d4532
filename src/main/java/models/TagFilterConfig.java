package models;

import content.ContentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tag of the video library as the "tag/<id>" answer describes it (WidgetContentRequest's default
 * mode): the header of the tag's list screen (title, subtitle, description, image) and the filter
 * it stands for (key and value, sent as a one-element array under key with the list request).
 */
public class TagFilterConfig {

    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String key;
    public String value;
    /** The tag's content items (the answer's "items"), which the tag list shows; null without them. */
    public ArrayList items;

    public TagFilterConfig() {
    }

    public TagFilterConfig(JSONObject json) {
        this.title = json.optString("title", null);
        this.subtitle = json.optString("subtitle", null);
        this.description = json.optString("description", null);
        this.imageUrl = json.optString("imageUrl", null);
        this.key = json.optString("key", null);
        this.value = json.optString("value", null);
        JSONArray list = json.optJSONArray("items");
        if (list != null) {
            this.items = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    this.items.add(new ContentItem(item));
                }
            }
        }
    }
}
