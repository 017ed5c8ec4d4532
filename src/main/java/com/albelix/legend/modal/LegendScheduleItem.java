/*
 * Holds one session as a Parceler parcel: identity and booking references, capacity figures,
 * timing, the site, type, activity and slot it belongs to, and its offers and facilities. The
 * offers and availableFacilities lists start as empty lists, and bookingStatus starts as UNBOOKED.
 * Three derived views read the stored fields without changing them. getOffersForGuest filters the
 * offers, isAvailable decides bookability from the remaining capacity and the wait-list flags, and
 * getSearchIndex joins the searchable names. Setters exist for the parts changed after loading:
 * site, activity, slot, reservation id and cancel message.
 */
package com.albelix.legend.modal;

import com.albelix.legend.LegendActivityScheduleDetails;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcel;

/**
 * One bookable Legend session (or a booking of one): activity, site, slot, times, capacity, offers
 * and the member's booking state.
 */
@Parcel
public class LegendScheduleItem {
    public String id;
    public String title;
    public String description;
    public String reservationId;
    public String bookingIdentifier;
    public String userId;
    public String ticketId;
    public boolean isTicketed;
    public boolean isGuest;
    public boolean isContactMember;
    public boolean allowGuestBooking;
    /**
     * Only consulted once no places are left, and only when the caller also passes showWaitList
     * true to isAvailable.
     */
    public boolean showAddToWaitingList;
    public Integer waitListPos;
    public Integer maximumWaitingListCapacity;
    public Integer maximumAttendeeCapacity;
    /**
     * A null value makes isAvailable report the session as bookable, whatever the wait-list flags
     * say.
     */
    public Integer remainingAttendeeCapacity;
    public Integer duration;
    public Double price;
    public Double ageMin;
    public Double ageMax;
    public Date startTime;
    public Date endTime;
    public Site site;
    public LegendActivitySection type;
    public LegendActivity activity;
    public Slot slot;
    public LegendActivityScheduleDetails.BookableItemType bookableItemType;
    /**
     * Items whose data never set a status keep this UNBOOKED default.
     */
    public BookingStatus bookingStatus = BookingStatus.UNBOOKED;
    public ArrayList<LegendOffer> offers = new ArrayList<>();
    /** The facilities the session can be booked on (the facility picker's rows). */
    public ArrayList<LegendFacility> availableFacilities = new ArrayList<>();
    /** The member's cancellation message, once stored. */
    public String cancelMessage;

    /** The slot of a facility booking. */
    @Parcel
    public static class Slot {
        public String id;
        public Date startTime;

        public String getId() {
            return id;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getBookingIdentifier() {
        return bookingIdentifier;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public boolean getIsTicketed() {
        return isTicketed;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public Integer getMaximumAttendeeCapacity() {
        return maximumAttendeeCapacity;
    }

    public Integer getRemainingAttendeeCapacity() {
        return remainingAttendeeCapacity;
    }

    public Integer getDuration() {
        return duration;
    }

    public Double getPrice() {
        return price;
    }

    public Double getAgeMin() {
        return ageMin;
    }

    public Double getAgeMax() {
        return ageMax;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public LegendActivitySection getType() {
        return type;
    }

    public LegendActivity getActivity() {
        return activity;
    }

    public void setActivity(LegendActivity activity) {
        this.activity = activity;
    }

    public Slot getSlot() {
        return slot;
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
    }

    public LegendActivityScheduleDetails.BookableItemType getBookableItemType() {
        return bookableItemType;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this item's offers and what
     * getOffersForGuest sees.
     */
    public ArrayList<LegendOffer> getOffers() {
        return offers;
    }

    public ArrayList<LegendFacility> getAvailableFacilities() {
        return availableFacilities;
    }

    /** The session's guest offers (isGuest), in order; the first one prices a guest place. */
    public ArrayList<LegendOffer> getOffersForGuest() {
        // A fresh list is built on each call, so changing the result leaves offers untouched.
        // Offers that are all members, or an empty offers list, yield an empty list.
        ArrayList<LegendOffer> guestOffers = new ArrayList<>();
        for (LegendOffer offer : offers) {
            if (offer.isGuest) {
                guestOffers.add(offer);
            }
        }
        return guestOffers;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    /**
     * Whether the session can still be booked: places are left, or (when the module shows the wait
     * list) its wait list can be joined.
     */
    public boolean isAvailable(boolean showWaitList) {
        // Any positive count, or a null count, returns true without looking at the wait list; e.g.
        // remaining 3 gives true.
        if (remainingAttendeeCapacity == null || remainingAttendeeCapacity > 0) {
            return true;
        }
        // With no places left (0 or less), bookability depends on both flags. For example,
        // remaining 0 with showWaitList true and showAddToWaitingList false gives false, while
        // both flags true gives true.
        return showWaitList && showAddToWaitingList;
    }

    /** The text the schedule list's search matches: title, site and activity type. */
    public String getSearchIndex() {
        // Each part is added only when present, and the site and type names get a leading space.
        // So a null title with site "North" yields " North", and all three missing yields an empty
        // string.
        StringBuilder index = new StringBuilder();
        if (title != null) {
            index.append(title);
        }
        if (site != null && site.getName() != null) {
            index.append(' ').append(site.getName());
        }
        if (type != null && type.getName() != null) {
            index.append(' ').append(type.getName());
        }
        return index.toString();
    }
}
