package com.albelix.bradaLor.modal;

import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A tag of the video library (a chip under a stream, or an entry of a tag filter group), with its
 * colours and the tags that go with it; isSelected is its filter state.
 */
@Parcel
public class TagGroupListItem {
    public String id;
    public String title;
    public String backgroundColor;
    public String outlineColor;
    public String foregroundColor;
    public boolean isSelected;
    public ArrayList<String> relativeTagIds = new ArrayList<>();

    public TagGroupListItem() {
    }

    public TagGroupListItem(JSONObject json) {
        this.id = json.optString("id", null);
        this.title = json.has("title") ? json.optString("title", null) : json.optString("name", null);
        this.backgroundColor = json.optString("bgColor", null);
        this.outlineColor = json.optString("borderColor", null);
        this.foregroundColor = json.optString("textColor", null);
        this.isSelected = json.optBoolean("isSelected", false);
        JSONArray related = json.optJSONArray("relativeTagIds");
        for (int i = 0; related != null && i < related.length(); i++) {
            relativeTagIds.add(related.optString(i));
        }
    }

    public String titleText() {
        return title != null ? title : "";
    }

    public int bgColor() {
        return parse(backgroundColor, Color.TRANSPARENT);
    }

    public int borderColor() {
        return parse(outlineColor, Color.LTGRAY);
    }

    public int textColor() {
        return parse(foregroundColor, Color.BLACK);
    }

    /** A "#rrggbb" or "#aarrggbb" colour, or the fallback when it is missing or malformed. */
    private static int parse(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
