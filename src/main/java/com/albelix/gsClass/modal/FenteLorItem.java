/*
 * Holds one schedule session read from a JSON entry, along with booking and payment choices that
 * screens set on it later through the setters. The JSON constructor reads a session-list entry.
 * readFromBookingResponse overwrites the id, title, site, type and booking fields from a booking
 * row and leaves every other field as it was. The static helpers turn epoch seconds into time and
 * AM/PM text and map a BookingStatus to a badge label and colour; the instance getters feed the
 * stored date and status into them. Parceler carries the object between screens, except for the
 * two transient selections.
 */
package com.albelix.gsClass.modal;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;

import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.myfitapplib.model.gs.BookingStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One GS schedule session (a class or a slot of a bookable activity) as listed by /api/session:
 * title, site and type, capacity and waiting list, the member's booking state, and the payment
 * choices (loyalty, cashless, add-ons) the detail screen keeps while the member books.
 */
@org.parceler.Parcel
public class FenteLorItem {

    private String id;
    private String activityId;
    private String activityGroupID;
    private String reservationId;
    private String myBookingId;
    public String title;
    public String memberId;
    public int categoryType;
    public Date date;
    public String monthTitle;
    public String dayName;
    public String dayNumber;
    public int slotsTotal;
    /**
     * -1 means the entry gave no count, so it stays distinct from a real count of zero; the
     * constructor uses the same -1 fallback.
     */
    public int slotsAvailable = -1;
    public int waitListPos;
    public int waitListCount;
    public boolean showBook;
    public boolean showPay;
    private ActivityGroup site;
    private ActivityGroup type;
    private GSSlot slot;
    private BookingStatus bookingStatus = BookingStatus.UNKNOWN;
    private String price;
    private String payOption;
    private int bookingRef;
    private String bookingId;
    /**
     * Starts true, so the holder counts as included until a screen calls setIncludedMe(false).
     */
    private boolean includedMe = true;
    private boolean enableLoyalty;
    private boolean enableLoyaltyInInterface;
    private boolean enableCashlessInInterface;
    /**
     * Parceler skips these two fields, so after a parcel round trip they come back null and have
     * to be chosen again.
     */
    @org.parceler.Transient private Object selectedLoyalty;
    @org.parceler.Transient private Object selectedCashLess;
    private ArrayList<AddOnOption> addonOptions = new ArrayList<>();
    /** The activity's bookable items (courts, lanes...) whose slots the details' slot picker offers. */
    private ArrayList<com.albelix.gsActivity.entity.BookableItem> bookableItems = new ArrayList<>();

    /**
     * Empty constructor for Parceler when it rebuilds the object; every field keeps its
     * initializer, for example slotsAvailable -1 and bookingStatus UNKNOWN.
     */
    public FenteLorItem() {
    }

    /** Reads one entry of the session list; IOException when a required field is missing or malformed. */
    public FenteLorItem(JSONObject json) throws IOException {
        // Any JSONException from the get calls below ends up wrapped in the IOException at the
        // end, so callers only handle one checked type.
        try {
            // id is read with getString, so an entry without it throws and the session is
            // rejected; the other plain fields use opt with fallbacks.
            id = json.getString("id");
            // The title falls back to the entry's name, then to an empty string.
            title = json.optString("title", json.optString("name", ""));
            activityId = json.optString("activityId", null);
            activityGroupID = json.optString("activityGroupID", null);
            reservationId = json.has("reservationId") ? json.getString("reservationId") : null;
            myBookingId = json.optString("bookingId", null);
            memberId = json.optString("memberId", null);
            categoryType = json.optInt("categoryType", 0);
            slotsTotal = json.optInt("slotsTotal", 0);
            // Uses the same -1 fallback as the field initializer, so a missing count reads as
            // unknown rather than zero.
            slotsAvailable = json.optInt("slotsAvailable", -1);
            waitListPos = json.optInt("waitListPos", 0);
            waitListCount = json.optInt("waitListCount", 0);
            showBook = json.optBoolean("showBook", false);
            showPay = json.optBoolean("showPay", false);
            // The status is converted here, once, and reused by the status badge helpers below.
            bookingStatus = BookingStatus.fromString(json.optString("bookingStatus", null));
            // Each nested object is first checked with optJSONObject, so getJSONObject only runs
            // when the value really is an object; otherwise the field stays null.
            if (json.optJSONObject("site") != null) {
                site = new ActivityGroup(json.getJSONObject("site"));
            }
            if (json.optJSONObject("type") != null) {
                type = new ActivityGroup(json.getJSONObject("type"));
            }
            if (json.optJSONObject("slot") != null) {
                slot = new GSSlot(json.getJSONObject("slot"));
                // Links the slot back to this session so that code holding only the slot can reach
                // it.
                slot.activity = this;
            }
            org.json.JSONArray addons = json.optJSONArray("addonOptions");
            // A missing array leaves the initialized empty list; an element that is not an object
            // makes getJSONObject throw, which rejects the whole entry.
            for (int i = 0; addons != null && i < addons.length(); i++) {
                addonOptions.add(new AddOnOption(addons.getJSONObject(i)));
            }
            org.json.JSONArray items = json.optJSONArray("bookableItems");
            for (int i = 0; items != null && i < items.length(); i++) {
                bookableItems.add(new com.albelix.gsActivity.entity.BookableItem(items.getJSONObject(i)));
            }
            if (json.has("startTime")) {
                // startTime is in epoch seconds and is multiplied by 1000 to get the milliseconds
                // Date expects, for example 3600 becomes 3600000.
                date = new Date(json.getLong("startTime") * 1000L);
                // The three texts use the device locale at parse time and are not updated if the
                // locale changes later; "d" gives the day without a leading zero, for example "5".
                monthTitle = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
                dayName = new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
                dayNumber = new SimpleDateFormat("d", Locale.getDefault()).format(date);
            }
        } catch (JSONException e) {
            // Keeps the JSON error as the cause, so the field that failed can still be found.
            throw new IOException(e);
        }
    }

    /** Takes a booking row of /api/getbookings (GSBookingFetchRequest): its activity, reference and status. */
    public void readFromBookingResponse(JSONObject booking) throws JSONException {
        // The activity object and bookingRef are required here: a row missing either throws a
        // JSONException to the caller, and the assignments made before the throw stay in place.
        JSONObject activity = booking.getJSONObject("activity");
        id = activity.getString("id");
        title = activity.optString("title", "");
        if (activity.optJSONObject("site") != null) {
            site = new ActivityGroup(activity.getJSONObject("site"));
        }
        if (activity.optJSONObject("type") != null) {
            type = new ActivityGroup(activity.getJSONObject("type"));
        }
        bookingRef = booking.getInt("bookingRef");
        // This row's bookingId goes into bookingId (getBookingId), while the list entry's
        // bookingId is kept in myBookingId (getMyBookingId).
        bookingId = booking.optString("bookingId", null);
        reservationId = booking.optString("reservationId", null);
        memberId = booking.optString("memberId", null);
        bookingStatus = BookingStatus.fromString(booking.optString("bookingStatus", null));
    }

    public ArrayList<com.albelix.gsActivity.entity.BookableItem> getBookableItems() {
        return bookableItems;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityGroupID() {
        return activityGroupID;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getMyBookingId() {
        return myBookingId;
    }

    public ActivityGroup getSite() {
        return site;
    }

    public void setSite(ActivityGroup site) {
        this.site = site;
    }

    public ActivityGroup getType() {
        return type;
    }

    public GSSlot getSlot() {
        return slot;
    }

    public void setSlot(GSSlot slot) {
        this.slot = slot;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public String getPrice() {
        return price;
    }

    public void setPriceFromString(String price) {
        this.price = price;
    }

    public String getPayOption() {
        return payOption;
    }

    public void setPayOption(String payOption) {
        this.payOption = payOption;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public boolean isIncludedMe() {
        return includedMe;
    }

    public void setIncludedMe(boolean includedMe) {
        this.includedMe = includedMe;
    }

    public boolean isEnableLoyalty() {
        return enableLoyalty;
    }

    public void setEnableLoyalty(boolean enableLoyalty) {
        this.enableLoyalty = enableLoyalty;
    }

    public boolean isEnableLoyaltyInInterface() {
        return enableLoyaltyInInterface;
    }

    public void setEnableLoyaltyInInterface(boolean enable) {
        this.enableLoyaltyInInterface = enable;
    }

    public boolean isEnableCashlessInInterface() {
        return enableCashlessInInterface;
    }

    public void setEnableCashlessInInterface(boolean enable) {
        this.enableCashlessInInterface = enable;
    }

    public Object getSelectedLoyalty() {
        return selectedLoyalty;
    }

    public void setSelectedLoyalty(Object selectedLoyalty) {
        this.selectedLoyalty = selectedLoyalty;
    }

    public Object getSelectedCashLess() {
        return selectedCashLess;
    }

    public void setSelectedCashLess(Object selectedCashLess) {
        this.selectedCashLess = selectedCashLess;
    }

    public ArrayList<AddOnOption> getAddonOptions() {
        return addonOptions;
    }

    public void setAddonOptions(ArrayList<AddOnOption> addonOptions) {
        // A null passed in becomes an empty list, so callers of getAddonOptions after this setter
        // can loop without a null check.
        this.addonOptions = addonOptions != null ? addonOptions : new ArrayList<>();
    }

    /** Start time as shown in the bookings list. */
    public String getTimeForBookingsList(Context context) {
        // The Date is turned back into epoch seconds so the shared static formatter can be used;
        // with no date the result is an empty string.
        return formatTime(context, date != null ? date.getTime() / 1000L : null);
    }

    public String getMeridiem() {
        return formatMeridiem(date != null ? date.getTime() / 1000L : null);
    }

    public String getBookingStatusDisplayShortName() {
        return statusShortName(bookingStatus);
    }

    public int getBookingStatusBgColor() {
        return statusColor(bookingStatus);
    }

    /** Waiting-list size as a badge text, e.g. "12". */
    public String getWaitingListCountString() {
        // A count of zero still produces "0", so callers decide whether to hide the badge.
        return String.valueOf(waitListCount);
    }

    /** The member's place on the waiting list, e.g. "#3". */
    public String getWaitingListPositionStatus() {
        // With no position from the server this shows "#0".
        return "#" + waitListPos;
    }

    /** Formats epoch seconds as "HH:mm", or "h:mm" where the device uses 12-hour time; "" when unknown. */
    public static String formatTime(Context context, Long epochSeconds) {
        if (epochSeconds == null) {
            return "";
        }
        // Follows the device's 12/24-hour setting. For 13:05 this gives "13:05" in 24-hour mode,
        // or "1:05" in 12-hour mode, with "PM" supplied separately by getMeridiem.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }

    /** "AM" or "PM" of epoch seconds; "" when unknown. */
    public static String formatMeridiem(Long epochSeconds) {
        if (epochSeconds == null) {
            return "";
        }
        // The "a" pattern gives the AM/PM marker in the default locale's wording.
        return new SimpleDateFormat("a", Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }

    /** Short label of a booking status for the list badge. */
    public static String statusShortName(BookingStatus status) {
        if (status == null) {
            return "";
        }
        // All three paid variants share the label "Booked"; UNKNOWN and any status not listed fall
        // through to an empty label.
        switch (status) {
            case BOOKED_WAITLIST:
                return "Waiting";
            case BOOKED_UNPAID:
                return "Unpaid";
            case BOOKED_PAID:
            case BOOKED_PAID_USAGE:
            case BOOKED_PAID_NON_USAGE:
                return "Booked";
            case UNBOOKED:
                return "Open";
            default:
                return "";
        }
    }

    /** Badge colour of a booking status. */
    public static int statusColor(BookingStatus status) {
        // A null status and any unlisted status, including UNBOOKED (labelled "Open" above), get a
        // grey badge.
        if (status == null) {
            return Color.GRAY;
        }
        switch (status) {
            case BOOKED_WAITLIST:
                // The waiting, unpaid and booked groups each get a fixed colour that matches the
                // label groups in statusShortName.
                return Color.rgb(255, 152, 0);
            case BOOKED_UNPAID:
                return Color.rgb(244, 67, 54);
            case BOOKED_PAID:
            case BOOKED_PAID_USAGE:
            case BOOKED_PAID_NON_USAGE:
                return Color.rgb(76, 175, 80);
            default:
                return Color.GRAY;
        }
    }
}
