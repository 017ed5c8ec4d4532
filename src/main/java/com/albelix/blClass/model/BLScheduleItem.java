/*
 * Holds one scheduled class read from a JSON object, with nested Site and Slot objects, and is
 * @Parcel-annotated so Parceler can carry it in intent extras. The JSON constructor turns absent
 * or JSON-null keys into null through opt and optInt, except in four places: site and slot become
 * empty objects, and bookingStatus and myBookingId become empty strings. The empty constructors
 * leave every field at its default, with myBookingId "".
 */
package com.albelix.blClass.model;

import com.albelix.utils.DateHelper;

import org.json.JSONObject;
import org.parceler.Parcel;

import java.util.Date;

/**
 * One class of a BL (Brightlime) schedule or of the member's BL bookings: its time slot and
 * activity, club (site), start and price (slot), capacity and waiting list, and the member's
 * booking (status, booking id). JSON keys are the field names (the tree shows no answer).
 */
@Parcel
public class BLScheduleItem {

    /** The club the class takes place in. */
    @Parcel
    public static class Site {
        public String id;
        public String name;

        public Site() {
        }

        public Site(JSONObject json) {
            this.id = opt(json, "id");
            this.name = opt(json, "name");
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** When the class starts and what it costs. */
    @Parcel
    public static class Slot {
        public Date startTime;
        public Double price;

        public Slot() {
        }

        public Slot(JSONObject json) {
            String start = opt(json, "startTime");
            // A startTime that is absent or JSON null leaves startTime null, so the details screen
            // shows no time and skips adding to the calendar.
            this.startTime = start != null ? DateHelper.parseUtcMillis(start) : null;
            // A numeric price such as 12.5 gives 12.5 and a null price gives null; a non-numeric
            // value gives NaN from optDouble.
            this.price = json.has("price") && !json.isNull("price") ? Double.valueOf(json.optDouble("price")) : null;
        }

        public Date getStartTime() {
            return startTime;
        }

        public Double getPrice() {
            return price;
        }
    }

    public String id;
    public String timeSlotId;
    public String activityId;
    public String title;
    public Site site;
    public Slot slot;
    public Integer slotsTotal;
    public Integer slotsBooked;
    public Integer waitListPos;
    public Integer waitListCount;
    public boolean isWaitingListEnabled;
    public String bookingStatus;
    public String myBookingId = "";

    public BLScheduleItem() {
    }

    public BLScheduleItem(JSONObject json) {
        this.id = opt(json, "id");
        this.timeSlotId = opt(json, "timeSlotId");
        this.activityId = opt(json, "activityId");
        this.title = opt(json, "title");
        JSONObject siteJson = json.optJSONObject("site");
        // The Site is empty rather than null, so getSite() is non-null for items built from JSON
        // while getName() may still be null.
        this.site = siteJson != null ? new Site(siteJson) : new Site();
        JSONObject slotJson = json.optJSONObject("slot");
        this.slot = slotJson != null ? new Slot(slotJson) : new Slot();
        this.slotsTotal = optInt(json, "slotsTotal");
        this.slotsBooked = optInt(json, "slotsBooked");
        this.waitListPos = optInt(json, "waitListPos");
        this.waitListCount = optInt(json, "waitListCount");
        // The JSON key here is "waitingListEnabled", not the field name, and the value defaults to
        // false.
        this.isWaitingListEnabled = json.optBoolean("waitingListEnabled", false);
        String status = opt(json, "bookingStatus");
        this.bookingStatus = status != null ? status : "";
        String bookingId = opt(json, "myBookingId");
        // This is "" when absent, and updateUi counts a class as booked only when its length is
        // above zero.
        this.myBookingId = bookingId != null ? bookingId : "";
    }

    private static String opt(JSONObject json, String key) {
        // The isNull check keeps a JSON null from becoming the text "null". optString also turns
        // numbers into text, so an id of 42 reads as "42".
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    private static Integer optInt(JSONObject json, String key) {
        // optInt coerces values: "7" gives 7, 3.9 gives 3, and a non-numeric value gives 0.
        return json.has(key) && !json.isNull(key) ? Integer.valueOf(json.optInt(key)) : null;
    }

    public String getId() {
        return id;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public Site getSite() {
        return site;
    }

    public Slot getSlot() {
        return slot;
    }

    public Integer getSlotsTotal() {
        return slotsTotal;
    }

    public Integer getSlotsBooked() {
        return slotsBooked;
    }

    public Integer getWaitListPos() {
        return waitListPos;
    }

    public Integer getWaitListCount() {
        return waitListCount;
    }

    public boolean isWaitingListEnabled() {
        return isWaitingListEnabled;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    /** The member's booking id, "" when not booked. */
    public String getMyBookingId() {
        return myBookingId;
    }

    public void setBookingId(String bookingId) {
        // A null booking id is stored as "", which keeps the not-booked state as an empty string.
        this.myBookingId = bookingId != null ? bookingId : "";
    }

    /** The text the schedule search matches: title and club name. */
    public String getSearchIndex() {
        // With title "Yoga" and no site name, the result is "Yoga " with a trailing space.
        return (title != null ? title : "") + " " + (site != null && site.name != null ? site.name : "");
    }
}
