package com.albelix.home;

import android.content.res.Resources;

import com.albelix.module.Module;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One tile of a home screen: its position and size (given in dp, kept in pixels), look, type
 * (2: dynamic content), optional dynamic content or banner carousel, and the module it opens.
 */
@Parcel
public class HomeTile {

    /** Tile type of a tile whose content comes from a dynamic-content request. */
    public static final int TYPE_DYNAMIC = 2;

    public long id;
    public int type;
    public int x;
    public int y;
    public int width;
    public int height;
    public float cornerRadius;
    public boolean visible = true;
    public boolean selectable = true;
    public boolean isBanner;
    /** Seconds each banner image is shown. */
    public int imageDuration = 3;
    public String title;
    public String imageUrl;
    public String backgroundColor;
    public String textColor;
    public Module linkedModule;
    public transient DynamicContentConfig dynamicContent;

    public HomeTile() {
    }

    /** Reads a tile of the screen JSON ("tiles" entries, cached bottom-bar/profile tiles). */
    public HomeTile(JSONObject json) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.id = json.optLong("id");
        this.type = json.optInt("type");
        JSONObject frame = json.optJSONObject("frame");
        JSONObject position = frame != null ? frame : json;
        this.x = Math.round((float) position.optDouble("x", 0) * density);
        this.y = Math.round((float) position.optDouble("y", 0) * density);
        this.width = Math.round((float) position.optDouble("width", 0) * density);
        this.height = Math.round((float) position.optDouble("height", 0) * density);
        this.cornerRadius = (float) json.optDouble("cornerRadius", 0) * density;
        this.visible = json.optBoolean("visible", true);
        this.selectable = json.optBoolean("selectable", true);
        this.isBanner = json.optBoolean("isBanner", false);
        this.imageDuration = json.optInt("imageDuration", 3);
        this.title = Module.optString(json, "title");
        this.imageUrl = Module.optString(json, "imageUrl");
        this.backgroundColor = Module.optString(json, "backgroundColor");
        this.textColor = Module.optString(json, "textColor");
        JSONObject module = json.optJSONObject("linkedModule");
        if (module == null) {
            module = json.optJSONObject("module");
        }
        this.linkedModule = Module.fromJson(module);
        JSONObject dynamic = json.optJSONObject("dynamicContent");
        if (dynamic != null) {
            this.dynamicContent = new DynamicContentConfig(dynamic);
        }
    }

    public long getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public Module getLinkedModule() {
        return linkedModule;
    }
}
