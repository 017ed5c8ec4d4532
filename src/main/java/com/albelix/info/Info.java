/*
 * Holds one info article's fields and builds them from a server JSON object. Each JSON key is read
 * in its own try block, so a missing or mistyped key leaves just that field null while the rest
 * still load. Only isHeader is always set, and it comes from the constructor argument. Relative
 * image URLs are prefixed with the configured server URL, and Info$$Parcelable copies every field
 * so the article can be passed between screens.
 */
package com.albelix.info;

import androidx.compose.runtime.q2_2;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;

// Model
public class Info {

    /**
     * Intent extra key under which the wrapped Info is passed to InfoDetailActivity.
     */
    public static final String PARCEL_KEY = "Info_PARCEL_KEY";

    /**
     * Boxed types let each value stay null when the JSON lacked it, and parceling keeps that null
     * distinct from a real value.
     */
    protected Long id;
    protected String defaultCssUrl;
    protected String title;
    protected String infoBaseUrl;
    protected String shortDesc;
    protected String body;
    protected String url;
    protected String imageUrl;
    protected String thumbImageUrl;
    protected Boolean featuredImageAuto;
    protected Boolean isHeader;

    //Share Block
    protected String shareSubject;
    protected String shareBody;



    public String getBody() {
        return body;
    }

    /**
     * Returns null when no default CSS URL was set, and loadArticle then fills the stylesheet slot
     * with empty text; otherwise the result is derived from the server URL and that CSS URL.
     */
    public String getCssPath() {
       if (this.getDefaultCssUrl() != null) {
           return q2_2.C(Preferences.getServerUrl(App.instance), this.getDefaultCssUrl());
       }
       else {
           return null;
       }
    }

    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }

    public Boolean getFeaturedImageAuto() {
        return featuredImageAuto;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoBaseUrl() {
        return infoBaseUrl;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public String getShareBody() {
        return shareBody;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setFeaturedImageAuto(Boolean featuredImageAuto) {
        this.featuredImageAuto = featuredImageAuto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoBaseUrl(String infoBaseUrl) {
        this.infoBaseUrl = infoBaseUrl;
    }

    public void setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Info() {

    }

    /**
     * isHeader comes from the caller rather than the JSON, and it is set before any parsing so it
     * holds even if every key is missing.
     */
    public Info(JSONObject jsonObject, final boolean isHeader) {
        this.setIsHeader(isHeader);
        try {
            this.setId(jsonObject.getLong("id"));
        } catch (Exception ignored) { }
        try {
            this.setTitle(jsonObject.getString("title"));
        } catch (Exception ignored) { }
        try {
            this.setInfoBaseUrl(jsonObject.getString("baseUrl"));
        } catch (Exception ignored) { }
        try {
            this.setTitle(jsonObject.getString("title"));
        } catch (Exception ignored) { }
        try {
            this.setShortDesc(jsonObject.getString("shortDesc"));
        } catch (Exception ignored) { }
        try {
            this.setBody(jsonObject.getString("content"));
        } catch (Exception ignored) { }
        try {
            this.setUrl(jsonObject.getString("url"));
        } catch (Exception ignored) { }

        // Read once here and reused as the prefix for both image URLs below.
        String prefixUrl = Preferences.getServerUrl(App.instance);

        //Could be nulls
        try {
            String imgUrl = jsonObject.getString("featuredImg");
            // org.json's getString can return text for a JSON null value, so isNull is checked to
            // leave the field unset in that case.
            if (imgUrl != null && !jsonObject.isNull("featuredImg")) {
                if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                    this.setImageUrl(prefixUrl + imgUrl);
                } else {
                    this.setImageUrl(imgUrl);
                }
            }
        } catch (Exception ignored) { }

        try {
            String thumb = jsonObject.getString("featuredImgTmbUrl");
            if (thumb != null && !jsonObject.isNull("featuredImgTmbUrl")) {
                if (!thumb.contains("http://") && !thumb.contains("https://")) {
                    this.setThumbImageUrl(prefixUrl + thumb);
                } else {
                    this.setThumbImageUrl(thumb);
                }
            }
        } catch (Exception ignored) { }

        try {
            this.setFeaturedImageAuto(jsonObject.getBoolean("featuredImgAuto"));
        } catch (Exception ignored) { }

        // Only the first entry whose type is 1 supplies the share text. An entry lacking type
        // throws and ends the whole loop. A type-1 entry that has a body but no subject also
        // throws, leaving body set without a subject.
        try {
           JSONArray sharing = jsonObject.getJSONArray("sharing");
            for (int i=0;i < sharing.length(); i++) {
                JSONObject share = sharing.getJSONObject(i);
                int type = share.getInt("type");
                if (type == 1) {
                    this.setShareBody(share.getString("body"));
                    this.setShareSubject(share.getString("subject"));
                    break;
                }

            }
        } catch (Exception ignored) { }


    }
}
