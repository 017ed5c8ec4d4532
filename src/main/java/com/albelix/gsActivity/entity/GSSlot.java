package com.albelix.gsActivity.entity;

import android.content.Context;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.myfitapplib.model.gs.BookingStatus;

import org.json.JSONObject;

/**
 * One time slot of a bookable item: start time in epoch seconds, price, and the member's booking
 * state, with the activity it belongs to.
 */
@org.parceler.Parcel
public class GSSlot {

    public String id;
    public Long startTime;
    public Long endTime;
    public String price;
    public BookingStatus bookingStatus = BookingStatus.UNKNOWN;
    public BookableItem bookableItem;
    public FenteLorItem activity;

    public GSSlot() {
    }

    public GSSlot(JSONObject json) {
        id = json.optString("id", null);
        startTime = json.has("startTime") ? json.optLong("startTime") : null;
        endTime = json.has("endTime") ? json.optLong("endTime") : null;
        price = json.optString("price", null);
        bookingStatus = BookingStatus.fromString(json.optString("bookingStatus", null));
        JSONObject item = json.optJSONObject("bookableItem");
        if (item != null) {
            bookableItem = new BookableItem(item);
        }
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }

    public BookableItem getBookableItem() {
        return bookableItem;
    }

    public FenteLorItem getActivity() {
        return activity;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    /** Start time as shown in the bookings list, e.g. "18:30" or "6:30" (12-hour devices). */
    public String getTimeForList(Context context) {
        return FenteLorItem.formatTime(context, startTime);
    }

    /** "AM"/"PM" of the start time. */
    public String getMeridiem() {
        return FenteLorItem.formatMeridiem(startTime);
    }

    public String getBookingStatusDisplayShortName() {
        return FenteLorItem.statusShortName(bookingStatus);
    }

    public int getBookingStatusBg() {
        return FenteLorItem.statusColor(bookingStatus);
    }
}
