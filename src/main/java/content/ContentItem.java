package content;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of a feed widget or content list (a video, livestream, tag or trainer), read from its
 * JSON object under the keys named like the fields.
 */
public class ContentItem {
    public String id;
    public String title;
    public String subtitle;
    public String description;
    public String info;
    public String dateText;
    public String duration;
    public String imageUrl;
    /** The same image, under the name the slider reads. */
    public String image;
    public String videoUrl;
    public String buttonText;
    /** The item's link (an app link or web URL); action and url are the same link. */
    public String link;
    public String action;
    public String url;
    /** The label of the group the item is listed under (e.g. a day); sectionTitle is the same label. */
    public String groupLabel;
    public String sectionTitle;
    public Date startDate;
    public Boolean live = Boolean.FALSE;
    public boolean havePreviewTime;
    /** Where the preview starts, in milliseconds. */
    public int previewStartTime;
    /** Where the preview ends, in milliseconds (the preview loops back to previewStartTime there). */
    public int previewEndTime;
    /** Whether the preview's play status is recorded. */
    public boolean trackingEnabled;

    public ContentItem() {
    }

    public ContentItem(JSONObject json) {
        id = string(json, "id");
        title = string(json, "title");
        subtitle = string(json, "subtitle");
        description = string(json, "description");
        info = string(json, "info");
        dateText = string(json, "dateText");
        duration = string(json, "duration");
        imageUrl = string(json, "imageUrl");
        image = imageUrl;
        videoUrl = string(json, "videoUrl");
        buttonText = string(json, "buttonText");
        link = string(json, "link");
        if (link == null) {
            link = string(json, "action");
        }
        action = link;
        url = link;
        groupLabel = string(json, "groupLabel");
        sectionTitle = groupLabel;
        startDate = date(string(json, "startDate"));
        live = json.optBoolean("live", false);
        havePreviewTime = json.has("previewStartTime") && !json.isNull("previewStartTime");
        previewStartTime = json.optInt("previewStartTime", 0);
        previewEndTime = json.optInt("previewEndTime", 0);
        trackingEnabled = json.optBoolean("trackingEnabled", false);
    }

    static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** An ISO-8601 date-time ("2024-05-01T18:30:00Z" or with an offset), null when missing or unreadable. */
    static Date date(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
