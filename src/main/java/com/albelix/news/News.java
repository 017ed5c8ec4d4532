/*
 * Holds one news article read from a JSON object: its text, links, images, share texts and style
 * sheet path. Each string goes through Module.optString, and publishDate is parsed with
 * DateHelper.parseUtcMillis. defaultCssUrl and newsBaseUrl are never read from JSON. newsBaseUrl
 * has a setter and defaultCssUrl is a public field, and getCssPath falls back to defaultCssUrl.
 */
package com.albelix.news;

import com.albelix.module.Module;
import com.albelix.utils.DateHelper;

import java.util.Date;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A news article of a news module: title, HTML body, publish date, images, share texts and the
 * style sheet its page uses (its own, else the module's default).
 */
@Parcel
public class News {

    public long id;
    public String title;
    public String body;
    public Date publishDate;
    public String url;
    public String imageUrl;
    public String thumbImageUrl;
    public boolean featuredImageAuto;
    public String shareSubject;
    public String shareBody;
    public String cssPath;
    public String defaultCssUrl;
    public String newsBaseUrl;

    /**
     * No-arg constructor for Parceler; every field keeps its default.
     */
    public News() {
    }

    public News(JSONObject json) {
        // optLong yields 0 when id is missing or not numeric.
        this.id = json.optLong("id");
        this.title = Module.optString(json, "title");
        this.body = Module.optString(json, "body");
        String date = Module.optString(json, "publishDate");
        // A missing date leaves publishDate null without calling the parser.
        this.publishDate = date != null ? DateHelper.parseUtcMillis(date) : null;
        this.url = Module.optString(json, "url");
        this.imageUrl = Module.optString(json, "imageUrl");
        this.thumbImageUrl = Module.optString(json, "thumbImageUrl");
        // Defaults to false when absent.
        this.featuredImageAuto = json.optBoolean("featuredImageAuto", false);
        this.shareSubject = Module.optString(json, "shareSubject");
        this.shareBody = Module.optString(json, "shareBody");
        this.cssPath = Module.optString(json, "cssPath");
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public boolean getFeaturedImageAuto() {
        return featuredImageAuto;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShareBody() {
        return shareBody;
    }

    /** The article's own style sheet, else the module's default one; null when there is neither. */
    public String getCssPath() {
        // cssPath "a.css" gives "a.css"; cssPath null with defaultCssUrl "d.css" gives "d.css".
        return cssPath != null ? cssPath : defaultCssUrl;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }
}
