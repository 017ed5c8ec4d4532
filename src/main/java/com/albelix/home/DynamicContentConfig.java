package com.albelix.home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dynamic content of a home tile: the data set, source and template it is requested with, its
 * request params, an HTML body with fallback field values, or the tiles of a banner carousel.
 */
public class DynamicContentConfig {

    public String dataSet;
    public String source;
    public String templateId;
    public JSONObject params = new JSONObject();
    public boolean isHtml;
    public String html;
    /** Field values the HTML is populated with when the request gives none. */
    public JSONObject fallbackContent;
    public ArrayList<HomeTile> bannerTiles = new ArrayList<>();

    public DynamicContentConfig(JSONObject json) {
        this.dataSet = json.optString("dataSet", null);
        this.source = json.optString("source", null);
        this.templateId = json.optString("templateId", null);
        JSONObject paramsJson = json.optJSONObject("params");
        if (paramsJson != null) {
            this.params = paramsJson;
        }
        this.html = json.optString("html", null);
        this.isHtml = json.optBoolean("isHtml", this.html != null);
        this.fallbackContent = json.optJSONObject("fallbackContent");
        JSONArray banners = json.optJSONArray("banners");
        if (banners != null) {
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.optJSONObject(i);
                if (banner != null) {
                    bannerTiles.add(new HomeTile(banner));
                }
            }
        }
    }

    public ArrayList<HomeTile> getBannerTiles() {
        return bannerTiles;
    }
}
