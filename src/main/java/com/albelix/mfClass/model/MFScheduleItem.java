/*
 * Turns one schedule entry of a JSON answer into a parcelable object. The JSON constructor reads
 * each key through opt and named, so an absent or null key leaves its field null, or at its
 * declared default, instead of throwing. Nested objects are built by their own JSON constructors.
 * After construction the object is read through getters. A few getters derive values from the
 * parsed fields, such as the weekday, the search text and the status label colours. The
 * day-section fields are never read from JSON and stay null until the list sets them.
 */
package com.albelix.mfClass.model;

import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One class/event of an MF schedule: what it is (title, type, leader, levels, categories), when and
 * where (start/end, site, sub-site, resource), the member's booking state and its buttons, and the
 * display texts the server sends with it. JSON keys follow the analytics the screens build from
 * it (eventId, id, itemName = title, provider, location, type, reservation, userStatus); the
 * display texts are the server's and are returned as they come.
 */
@Parcel
public class MFScheduleItem {

    /** The "type" of a payment template result (MFCartListActivity, the payment web view's answer). */
    public enum ResultType {
        /**
         * The lowercase values are compared case-insensitively in fromString, so "Success" or
         * "SUCCESS" both map to SUCCESS.
         */
        SUCCESS("success"),
        CANCEL("cancel");

        private final String value;

        ResultType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Any value that matches no constant, including null, gives CANCEL, so an unknown or
         * missing type is treated as a cancelled flow and never as a success; for example "done"
         * gives CANCEL.
         */
        public static ResultType fromString(String value) {
            for (ResultType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return CANCEL;
        }
    }

    /** An id/name object of the item: its type, leader (trainer), levels. */
    @Parcel
    public static class NamedItem {
        public String id;
        public String name;

        public NamedItem() {
        }

        /**
         * An empty JSON object still gives a NamedItem whose id and name are both null; only
         * named() returns a null reference.
         */
        public NamedItem(JSONObject json) {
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

    /** The site (club location) or sub-site of the item. */
    @Parcel
    public static class Site {
        public String locId;
        public String name;
        public String timeZone;

        public Site() {
        }

        /**
         * The JSON key is "id" but it is stored as locId. timeZone is kept as the raw string and
         * is not applied when startTime and endTime are parsed.
         */
        public Site(JSONObject json) {
            this.locId = opt(json, "id");
            this.name = opt(json, "name");
            this.timeZone = opt(json, "timeZone");
        }

        public String getLocId() {
            return locId;
        }

        public String getName() {
            return name;
        }

        public String getTimeZone() {
            return timeZone;
        }
    }

    /** The booked spot of the item: its label, the button to pick another spot and that button's action. */
    @Parcel
    public static class SpotCellData {
        public String title;
        public String buttonName;
        public MFEventScheduleButtons spotViewAction;

        public SpotCellData() {
        }

        /**
         * spotViewAction stays null unless the key holds a JSON object; a string or an array under
         * that key is ignored by optJSONObject.
         */
        public SpotCellData(JSONObject json) {
            this.title = opt(json, "title");
            this.buttonName = opt(json, "buttonName");
            JSONObject action = json.optJSONObject("spotViewAction");
            this.spotViewAction = action != null ? new MFEventScheduleButtons(action) : null;
        }

        public String getTitle() {
            return title;
        }

        public String getButtonName() {
            return buttonName;
        }

        public MFEventScheduleButtons getSpotViewAction() {
            return spotViewAction;
        }
    }

    /** The price the member paid for the booking. */
    @Parcel
    public static class PaidPrice {
        public String currency;
        public Double price;

        public PaidPrice() {
        }

        public PaidPrice(JSONObject json) {
            this.currency = opt(json, "currency");
            // Kept nullable so that a missing price differs from 0.0; optDouble gives NaN for a
            // value that is not a number.
            this.price = json.has("price") && !json.isNull("price") ? Double.valueOf(json.optDouble("price")) : null;
        }

        public String getCurrency() {
            return currency;
        }
    }

    /** The server's style of the member's status label (bgColor as hex without '#'). */
    @Parcel
    public static class StyleInfo {
        public String bgColor;

        public StyleInfo() {
        }

        public StyleInfo(JSONObject json) {
            this.bgColor = opt(json, "bgColor");
        }
    }

    public String id;
    public String eventId;
    public String activityId;
    public String programId;
    /**
     * Both provider fields stay null when the provider object is absent; providerId is boxed so
     * that a missing key inside provider also stays null.
     */
    public Integer providerId;
    public String providerType;
    public String title;
    public String secondaryName;
    public String description;
    public String imageURL;
    /**
     * Parsed by DateHelper.parseUtcMillis in the constructor, and only when the key holds a
     * non-null value.
     */
    public Date startTime;
    public Date endTime;
    /**
     * Read as sent and not computed from startTime and endTime, so the two can disagree; the
     * DURATION filter compares this value.
     */
    public Integer duration;
    public NamedItem type;
    public NamedItem leader;
    public NamedItem levels;
    public Site site;
    public Site subSite;
    public String resourceName;
    /**
     * Starts as an empty list, so callers can loop over it without a null check even when the
     * answer has no categories.
     */
    public ArrayList<MFScheduleItemCategory> categories = new ArrayList<>();
    public MFReservation reservation;
    public ArrayList<MFEventScheduleButtons> scheduleButtons = new ArrayList<>();
    public SpotCellData spotItemCellData;
    public VideoContent videoContent;
    public StyleInfo userStatusStyleInfo;
    public PaidPrice paidPrice;
    /** The events this one replaces (a moved or changed class), as the answer lists them. */
    public ArrayList<String> originals = new ArrayList<>();
    /**
     * NONE stays in place only for the no-arg constructor; the JSON constructor always replaces it
     * with the value derived from userStatus.
     */
    public BookingStatus bookingStatus = BookingStatus.NONE;
    public String userStatus;
    /**
     * Same as bookingStatus: the JSON constructor replaces ACTIVE with the value derived from the
     * eventStatus key.
     */
    public EventStatus eventStatus = EventStatus.ACTIVE;
    public String statusName;
    public String statusDesc;
    public String eventStatusDisplayShortName;
    public String userStatusTitle;
    public String userStatusMsg;
    public String dateAndTimeToDisplay;
    public String durationToDisplay;
    public String locationToDisplay;
    public String availabilityInfo;
    public String waitlistInDetailPage;
    public String priceDisplay;
    public String priceDescription;
    public String formattedPriceText;
    /**
     * A missing show flag defaults to false, while isDetailsAvailable and
     * detailNavigationAvailable below default to true.
     */
    public boolean isShowBook;
    public boolean isShowShare;
    public boolean isShowFavourite;
    public boolean isShowAddToCal;
    public boolean isDetailsAvailable;
    public boolean detailNavigationAvailable;
    public boolean refreshDetail;

    /** List section fields of the schedule list (set by the list when it groups items by day). */
    public Date date;
    public String dayName;
    public String dayNumber;
    public String monthTitle;

    /**
     * Used when the item is created without JSON, for example when Parceler restores it; fields
     * then hold their declared defaults.
     */
    public MFScheduleItem() {
    }

    public MFScheduleItem(JSONObject json) {
        this.id = opt(json, "id");
        this.eventId = opt(json, "eventId");
        this.activityId = opt(json, "activityId");
        this.programId = opt(json, "programId");
        JSONObject provider = json.optJSONObject("provider");
        if (provider != null) {
            // A non-numeric providerId becomes 0 through optInt rather than null.
            this.providerId = provider.has("providerId") && !provider.isNull("providerId") ? Integer.valueOf(provider.optInt("providerId")) : null;
            this.providerType = opt(provider, "providerType");
        }
        this.title = opt(json, "title");
        this.secondaryName = opt(json, "secondaryName");
        this.description = opt(json, "description");
        this.imageURL = opt(json, "imageURL");
        String start = opt(json, "startTime");
        // A missing startTime or endTime leaves the Date null, so getDay and any code using the
        // times must check for null.
        this.startTime = start != null ? DateHelper.parseUtcMillis(start) : null;
        String end = opt(json, "endTime");
        this.endTime = end != null ? DateHelper.parseUtcMillis(end) : null;
        // A non-numeric duration becomes 0 through optInt; only a missing or null key gives null.
        this.duration = json.has("duration") && !json.isNull("duration") ? Integer.valueOf(json.optInt("duration")) : null;
        this.type = named(json, "type");
        this.leader = named(json, "leader");
        this.levels = named(json, "levels");
        // The JSON key "location" fills site and "subLocation" fills subSite.
        JSONObject siteJson = json.optJSONObject("location");
        this.site = siteJson != null ? new Site(siteJson) : null;
        JSONObject subSiteJson = json.optJSONObject("subLocation");
        this.subSite = subSiteJson != null ? new Site(subSiteJson) : null;
        this.resourceName = opt(json, "resourceName");
        JSONArray categoriesJson = json.optJSONArray("categories");
        if (categoriesJson != null) {
            // Entries that are not JSON objects are skipped, so the list can hold fewer items than
            // the array; scheduleButtons below works the same way.
            for (int i = 0; i < categoriesJson.length(); i++) {
                JSONObject category = categoriesJson.optJSONObject(i);
                if (category != null) {
                    categories.add(new MFScheduleItemCategory(category));
                }
            }
        }
        JSONObject reservationJson = json.optJSONObject("reservation");
        this.reservation = reservationJson != null ? new MFReservation(reservationJson) : null;
        JSONArray buttonsJson = json.optJSONArray("scheduleButtons");
        if (buttonsJson != null) {
            for (int i = 0; i < buttonsJson.length(); i++) {
                JSONObject button = buttonsJson.optJSONObject(i);
                if (button != null) {
                    scheduleButtons.add(new MFEventScheduleButtons(button));
                }
            }
        }
        JSONObject spotJson = json.optJSONObject("spotItemCellData");
        this.spotItemCellData = spotJson != null ? new SpotCellData(spotJson) : null;
        JSONObject videoJson = json.optJSONObject("videoContent");
        this.videoContent = videoJson != null ? new VideoContent(videoJson) : null;
        JSONObject styleJson = json.optJSONObject("userStatusStyleInfo");
        this.userStatusStyleInfo = styleJson != null ? new StyleInfo(styleJson) : null;
        JSONObject paidJson = json.optJSONObject("paidPrice");
        this.paidPrice = paidJson != null ? new PaidPrice(paidJson) : null;
        JSONArray originalsJson = json.optJSONArray("originals");
        if (originalsJson != null) {
            // Unlike categories and buttons, every entry is added after optString converts it to a
            // string, so the list has the same length as the array.
            for (int i = 0; i < originalsJson.length(); i++) {
                originals.add(originalsJson.optString(i));
            }
        }
        // userStatus must be assigned first, because bookingStatus on the next line is derived
        // from it.
        this.userStatus = opt(json, "userStatus");
        this.bookingStatus = BookingStatus.fromString(userStatus);
        this.eventStatus = EventStatus.fromString(opt(json, "eventStatus"));
        this.statusName = opt(json, "statusName");
        this.statusDesc = opt(json, "statusDesc");
        this.eventStatusDisplayShortName = opt(json, "eventStatusDisplayShortName");
        this.userStatusTitle = opt(json, "userStatusTitle");
        this.userStatusMsg = opt(json, "userStatusMsg");
        this.dateAndTimeToDisplay = opt(json, "dateAndTimeToDisplay");
        this.durationToDisplay = opt(json, "durationToDisplay");
        this.locationToDisplay = opt(json, "locationToDisplay");
        this.availabilityInfo = opt(json, "availabilityInfo");
        this.waitlistInDetailPage = opt(json, "waitlistInDetailPage");
        this.priceDisplay = opt(json, "priceDisplay");
        this.priceDescription = opt(json, "priceDescription");
        this.formattedPriceText = opt(json, "formattedPriceText");
        this.isShowBook = json.optBoolean("isShowBook", false);
        this.isShowShare = json.optBoolean("isShowShare", false);
        this.isShowFavourite = json.optBoolean("isShowFavourite", false);
        this.isShowAddToCal = json.optBoolean("isShowAddToCal", false);
        // These two default to true, so an answer without them still allows the details page and
        // navigation to it.
        this.isDetailsAvailable = json.optBoolean("isDetailsAvailable", true);
        this.detailNavigationAvailable = json.optBoolean("detailNavigationAvailable", true);
        this.refreshDetail = json.optBoolean("refreshDetail", false);
    }

    /**
     * Returns null for a missing key or a JSON null; any other value, including a number or a
     * boolean, comes back as its string form.
     */
    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    /**
     * Returns null unless the key holds a JSON object, so a plain string under type, leader or
     * levels is ignored.
     */
    private static NamedItem named(JSONObject json, String key) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? new NamedItem(value) : null;
    }

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public String getDescription() {
        return description;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /** Length in minutes. */
    public Integer getDuration() {
        return duration;
    }

    public NamedItem getType() {
        return type;
    }

    public NamedItem getLeader() {
        return leader;
    }

    public Site getSite() {
        return site;
    }

    public Site getSubSite() {
        return subSite;
    }

    public String getResourceName() {
        return resourceName;
    }

    public ArrayList<MFScheduleItemCategory> getCategories() {
        // Returns the list itself, not a copy, so changes made by a caller change this item;
        // getOriginals works the same way.
        return categories;
    }

    public ArrayList<String> getOriginals() {
        return originals;
    }

    public PaidPrice getPaidPrice() {
        return paidPrice;
    }

    public EventStatus getEventStatus() {
        return eventStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getEventStatusDisplayShortName() {
        return eventStatusDisplayShortName;
    }

    public String getUserStatusTitle() {
        return userStatusTitle;
    }

    public String getUserStatusMsg() {
        return userStatusMsg;
    }

    public String getDateAndTimeToDisplay() {
        return dateAndTimeToDisplay;
    }

    /** The weekday of the start, in the device language (e.g. "Monday"). */
    public String getDay() {
        // Builds a new SimpleDateFormat on each call, using the default locale and the default
        // time zone (site.timeZone is not applied); returns null when startTime is null.
        return startTime != null ? new SimpleDateFormat("EEEE", Locale.getDefault()).format(startTime) : null;
    }

    public String getDurationToDisplay() {
        return durationToDisplay;
    }

    public String getLocationToDisplay() {
        return locationToDisplay;
    }

    public String getAvailabilityInfo() {
        return availabilityInfo;
    }

    public String getWaitlistInDetailPage() {
        return waitlistInDetailPage;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public String getFormattedPriceText() {
        return formattedPriceText;
    }

    public boolean isShowBook() {
        return isShowBook;
    }

    public boolean getRefreshDetail() {
        return refreshDetail;
    }

    /** The status value the schedule filter's STATUS criteria compare with: the member's status. */
    public String getFilterStatus() {
        // Returns the raw userStatus string rather than bookingStatus, so a STATUS filter matches
        // only when its value equals the server's text exactly, case included.
        return userStatus;
    }

    /** The text the schedule search matches: title, leader, site and secondary name. */
    public String getSearchIndex() {
        // Each non-null part is followed by one space, so the result ends with a space and is
        // empty when all four parts are null; for example, title "Yoga" with no secondary name or
        // leader and site "Center" gives "Yoga Center ".
        StringBuilder index = new StringBuilder();
        for (String part : new String[]{title, secondaryName, leader != null ? leader.name : null, site != null ? site.name : null}) {
            if (part != null) {
                index.append(part).append(' ');
            }
        }
        return index.toString();
    }

    /** The status description as styled text (plain: the server sends no styling). */
    public SpannableString getSpannableString() {
        // Falls back from statusDesc to statusName and then to an empty string, so it never
        // returns null.
        return new SpannableString(statusDesc != null ? statusDesc : (statusName != null ? statusName : ""));
    }

    /** Background of the event-status label: the red badge for a cancelled event, none otherwise. */
    public int getEventStatusBgResource() {
        // Returns 0 for every status other than CANCELLED, and callers treat 0 as no background.
        return eventStatus == EventStatus.CANCELLED ? R.drawable.badge_red_circle : 0;
    }

    /** Colour of the member-status label when the server sends no style: the booked colour, else grey. */
    public int getBookingStatusBgDetailColor() {
        // Only NONE gets grey, and every other BookingStatus value gets the booked colour; the id
        // is resolved through App.instance, so unlike getEventStatusBgResource this returns a
        // colour value, not a resource id.
        int color = bookingStatus == BookingStatus.NONE ? R.color.pdlg_color_gray : R.color.android_book_yes_color;
        return ContextCompat.getColor(App.instance, color);
    }
}
