package com.albelix.bradaLor.modal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A group of tags in the video library's tag filter; its id is the filter key the selected tag ids
 * are sent under, and isOpen says whether the group is expanded.
 */
@Parcel
public class TagGroupSection {
    public String id;
    public String title;
    public boolean isOpen;
    public ArrayList<TagGroupListItem> items = new ArrayList<>();

    public TagGroupSection() {
    }

    public TagGroupSection(JSONObject json) {
        this.id = json.optString("id", null);
        this.title = json.has("title") ? json.optString("title", null) : json.optString("name", null);
        JSONArray tags = json.optJSONArray("items");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            if (tag != null) {
                items.add(new TagGroupListItem(tag));
            }
        }
    }

    /**
     * A group of a tag filter answer (TagFilterRequest): with withTags its tags may also come as a
     * "tags" array; isOpen is whether the group starts expanded.
     */
    public TagGroupSection(JSONObject json, boolean withTags, boolean isOpen) {
        this(json);
        this.isOpen = isOpen;
        JSONArray tags = withTags && items.isEmpty() ? json.optJSONArray("tags") : null;
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            if (tag != null) {
                items.add(new TagGroupListItem(tag));
            }
        }
    }
}
