package content;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One section of a feed widget: an optional title and its items. */
public class ContentSection {
    public String title;
    public ArrayList<ContentItem> items = new ArrayList<>();

    public ContentSection(String title, ArrayList<ContentItem> items) {
        this.title = title;
        this.items = items;
    }

    /** A section object: "title" and an "items" array. */
    public ContentSection(JSONObject json) {
        this(ContentItem.string(json, "title"), ContentPage.fromJsonArray(json.optJSONArray("items")));
    }
}
