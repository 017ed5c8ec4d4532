package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The video or live stream of an MF schedule item: where it opens (webUrlOpenType: web view,
 * secure web view, external browser or the native player), its links and the app that can play it.
 */
@Parcel
public class VideoContent {
    public static final String OPEN_TYPE_WEB_VIEW = "webView";
    public static final String OPEN_TYPE_SECURE_WEB_VIEW = "secureWebView";
    public static final String OPEN_TYPE_EXTERNAL_BROWSER = "externalBrowser";
    public static final String OPEN_TYPE_NATIVE_PLAYER = "nativePlayer";

    public String contentId;
    public String videoType;
    public String webUrl;
    public String webUrlOpenType;
    public String linkLabel;
    public String appUrlAndroid;
    public String playStoreURL;
    public String message;
    /** The answer's object, sent as is with the video-opened event. */
    public String json;

    public VideoContent() {
    }

    public VideoContent(JSONObject json) {
        this.contentId = opt(json, "contentId");
        this.videoType = opt(json, "videoType");
        this.webUrl = opt(json, "webUrl");
        this.webUrlOpenType = opt(json, "webUrlOpenType");
        this.linkLabel = opt(json, "linkLabel");
        this.appUrlAndroid = opt(json, "appUrlAndroid");
        this.playStoreURL = opt(json, "playStoreURL");
        this.message = opt(json, "message");
        this.json = json.toString();
    }

    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public String getContentId() {
        return contentId;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /** How the web link opens; empty when the answer names no way, so equals() checks stay safe. */
    public String getWebUrlOpenType() {
        return webUrlOpenType != null ? webUrlOpenType : "";
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public String getAppUrlAndroid() {
        return appUrlAndroid;
    }

    public String getPlayStoreURL() {
        return playStoreURL;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getEventJson() {
        try {
            return json != null ? new JSONObject(json) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
