/*
 * Holds one stream's data. It is built either empty, through the no-argument constructor that
 * Parceler uses, or from one JSON object. In the JSON case a missing or JSON-null string field
 * stays null, and an unknown status or type name leaves NONE. The reactions and items arrays
 * become HeartInfo and TagGroupListItem lists, skipping entries that are not objects. Most getters
 * return the raw fields, and a few derive display text: the viewer count, the planned time and the
 * sub text with duration.
 */
package com.albelix.videoPlayer;

import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.utils.DateHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A live or on-demand video stream (the "streams" answer): what the player and the playlist detail screen show and play. */
@Parcel
public class Stream {

    public String id;
    public String title;
    public String subTitle;
    public String subText;
    public String description;
    public String posterImage;
    public String videoUrl;
    public String previewVideoUrl;
    public String licence;
    public String plannedTimeToDisplay;
    /**
     * NONE stays when the answer has no status or type, or names one the enum does not have.
     */
    public StreamState status = StreamState.NONE;
    public StreamType type = StreamType.NONE;
    public boolean commentsEnabled;
    /** Seconds the comments stay up after the stream is DONE. */
    public int commentsEndTimeExtension;
    /** -1 when the answer has no count. */
    public int viewersCount = -1;
    public Date plannedStart;
    /** Duration in seconds, 0 when unknown. */
    public int duration;
    public boolean favorite;
    public boolean havePreviewTime;
    /** Whether watching the preview is billed (its play status is then recorded). */
    public boolean previewIsBillable;
    public int prevStartTime;
    public int prevEndTime;
    public ArrayList<HeartInfo> reactions = new ArrayList<>();
    public List<TagGroupListItem> items = new ArrayList<>();

    public Stream() {
    }

    /**
     * Missing numbers and flags read as 0 and false, except the viewer count, which reads as -1.
     */
    public Stream(JSONObject json) {
        id = string(json, "id");
        title = string(json, "title");
        subTitle = string(json, "subtitle");
        subText = string(json, "subText");
        description = string(json, "description");
        posterImage = string(json, "posterImage");
        videoUrl = string(json, "videoUrl");
        previewVideoUrl = string(json, "previewVideoUrl");
        licence = string(json, "licence");
        plannedTimeToDisplay = string(json, "plannedTimeToDisplay");
        String statusName = string(json, "status");
        if (statusName != null) {
            try {
                // valueOf needs the exact constant name, so a name in different letter case falls
                // back to NONE as well.
                status = StreamState.valueOf(statusName);
            } catch (IllegalArgumentException ignored) {
                // unknown state: NONE
            }
        }
        String typeName = string(json, "type");
        if (typeName != null) {
            try {
                type = StreamType.valueOf(typeName);
            } catch (IllegalArgumentException ignored) {
                // unknown type: NONE
            }
        }
        commentsEnabled = json.optBoolean("commentsEnabled");
        commentsEndTimeExtension = json.optInt("commentsEndTimeExtension");
        viewersCount = json.optInt("viewersCount", -1);
        String planned = string(json, "plannedStart");
        plannedStart = planned != null ? DateHelper.parseUtcMillis(planned) : null;
        duration = json.optInt("duration");
        favorite = json.optBoolean("favorite");
        // has is true even for a key holding JSON null, so a null prevStartTime next to a present
        // prevEndTime gives true with prevStartTime read as 0.
        havePreviewTime = json.has("prevStartTime") && json.has("prevEndTime");
        previewIsBillable = json.optBoolean("previewIsBillable");
        prevStartTime = json.optInt("prevStartTime");
        prevEndTime = json.optInt("prevEndTime");
        JSONArray reactionArray = json.optJSONArray("reactions");
        // A missing array gives no iterations, because the null check is part of the loop
        // condition.
        for (int i = 0; reactionArray != null && i < reactionArray.length(); i++) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            JSONObject item = reactionArray.optJSONObject(i);
            if (item != null) {
                HeartInfo heart = new HeartInfo();
                heart.title = string(item, "title");
                heart.subtitle = string(item, "subtitle");
                heart.imageUrl = string(item, "imageUrl");
                heart.heartType = item.optInt("heartType");
                reactions.add(heart);
            }
        }
        JSONArray tagArray = json.optJSONArray("items");
        for (int i = 0; tagArray != null && i < tagArray.length(); i++) {
            JSONObject item = tagArray.optJSONObject(i);
            if (item != null) {
                items.add(new TagGroupListItem(item));
            }
        }
    }

    /**
     * isNull covers both a missing key and JSON null, so a JSON null becomes Java null rather than
     * text; a number or boolean comes back as text, e.g. 12 gives "12".
     */
    private static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public String getLicence() {
        return licence;
    }

    public StreamState getStatus() {
        return status;
    }

    public void setStatus(StreamState status) {
        this.status = status;
    }

    public StreamType getType() {
        return type;
    }

    public boolean getCommentsEnabled() {
        return commentsEnabled;
    }

    public int getCommentsEndTimeExtension() {
        return commentsEndTimeExtension;
    }

    public int getViewersCount() {
        return viewersCount;
    }

    public void setViewersCount(Integer viewersCount) {
        // A null count goes back to -1, the same as a count missing from the answer.
        this.viewersCount = viewersCount != null ? viewersCount : -1;
    }

    /** The viewer count as shown on the live banner. */
    public String getFormattedViewersCount() {
        // The unknown count -1 shows as "0".
        return String.valueOf(Math.max(viewersCount, 0));
    }

    public Date getPlannedStart() {
        return plannedStart;
    }

    public String getPlannedTimeToDisplay() {
        // A missing planned time shows as "".
        return plannedTimeToDisplay != null ? plannedTimeToDisplay : "";
    }

    /** The sub text followed by the duration in minutes, e.g. "Yoga · 45 min"; either part may be missing, "" when both are. */
    public String getSubTextWithDuration() {
        String text = subText != null ? subText : "";
        if (duration <= 0) {
            return text;
        }
        // Rounds up to whole minutes: 90 seconds give (90 + 59) / 60 = 2, so "2 min"; a single
        // second already shows "1 min".
        String minutes = (duration + 59) / 60 + " min";
        // With no sub text only the minutes are returned, with no separator.
        return text.isEmpty() ? minutes : text + " · " + minutes;
    }

    public boolean getPreviewIsBillable() {
        return previewIsBillable;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
