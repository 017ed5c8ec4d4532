/*
 * Reads a bookable item from JSON, where a missing key leaves its field null, and carries it
 * across Parcels by writing and reading its four strings in one fixed order.
 */
package com.albelix.gsActivity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A bookable thing of a GS activity (a court, a lane...) whose slots the slot picker shows.
 */
public class BookableItem implements Parcelable {

    public String id;
    public String activityId;
    public String name;
    public String title;

    public BookableItem() {
    }

    public BookableItem(JSONObject json) {
        id = json.optString("id", null);
        activityId = json.optString("activityId", null);
        name = json.optString("name", null);
        // A missing "title" takes name instead, e.g. {"name":"Court 1"} gives title "Court 1".
        title = json.optString("title", name);
    }

    protected BookableItem(Parcel in) {
        // Reads must keep writeToParcel's order (id, activityId, name, title), or values land in
        // the wrong fields.
        id = in.readString();
        activityId = in.readString();
        name = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(activityId);
        out.writeString(name);
        out.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable unmarshalling looks up CREATOR to rebuild items and arrays of them.
     */
    public static final Creator<BookableItem> CREATOR = new Creator<BookableItem>() {
        @Override
        public BookableItem createFromParcel(Parcel in) {
            return new BookableItem(in);
        }

        @Override
        public BookableItem[] newArray(int size) {
            return new BookableItem[size];
        }
    };
}
