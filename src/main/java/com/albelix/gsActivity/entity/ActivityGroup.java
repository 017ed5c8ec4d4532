package com.albelix.gsActivity.entity;

import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A site or activity type that GS schedule items are grouped under; selected is its filter state. A site is also a row
 * of the list's drawer filter, canShow whether that row is ticked (the drawer's "all locations" row is one too).
 */
@Parcel
public class ActivityGroup {
    public String id;
    public String name;
    public boolean selected;
    public boolean canShow;
    /** Minutes the group's local time is offset by, when the response gives it. */
    public Integer minuteOffset;
    /** The group's local time zone: minuteOffset from UTC when given, else the device's zone. */
    public TimeZone timeZone = TimeZone.getDefault();

    public ActivityGroup() {
    }

    public ActivityGroup(JSONObject json) {
        this.id = json.optString("id", null);
        this.name = json.optString("name", null);
        if (json.has("minuteOffset") && !json.isNull("minuteOffset")) {
            this.minuteOffset = json.optInt("minuteOffset");
            this.timeZone = new SimpleTimeZone(this.minuteOffset * 60000, "GMT" + (this.minuteOffset < 0 ? "-" : "+")
                    + String.format(Locale.US, "%02d:%02d", Math.abs(this.minuteOffset) / 60, Math.abs(this.minuteOffset) % 60));
        }
    }
}
