/*
 * Holds one bookable person for a schedule item: identity, ticket type, price, and the flags the
 * attendee sheet sets. Parceler's @Parcel lets it be wrapped into Intents and bundles. Several
 * setters are aliases of one another; each selection alias goes through setSelected, so every
 * route follows one null rule. reset clears only the offer-derived state and keeps the person's
 * identity.
 */
package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A member or guest who can be booked onto a Legend schedule item, with the ticket type, price and
 * selection state the attendee sheet gives them.
 */
@Parcel
public class Attendee {
    public String identifier;
    public String ticketId;
    public String userId;
    public Integer memberId;
    public String firstName;
    public String lastName;
    public String dateOfBirth;
    public String currency;
    public String reservation;
    public LegendOffer offer;

    public boolean isGuest;
    /**
     * Name kept as declared; it is a primitive flag and starts false.
     */
    public boolean isloggedUser;
    public boolean isApproved;
    public boolean isReserved;
    public boolean isBooked;
    public boolean selected;
    /**
     * These Boolean wrappers may be null, a third state that is distinct from false.
     */
    public Boolean matched;
    public Boolean pending;
    public Boolean updateMemberPrice;

    public Integer ticketTypeId;
    public Integer selectedTicketTypeId;
    public Integer guestNumber;
    /**
     * Count and quantity start at 0 and space starts at 1; their setters accept null, which
     * replaces these defaults.
     */
    public Integer count = 0;
    public Integer quantity = 0;
    public Integer space = 1;
    /**
     * Price and total are nullable, and reset sets both back to null.
     */
    public Double price;
    public Double total;

    public String getIdentifier() {
        return identifier;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getQuantity() {
        return quantity;
    }

    /** How many places the guest entry books (the sheet's guest count). */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(Integer ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    /** Same as setTicketTypeId. */
    public void setTicketType(Integer ticketTypeId) {
        // Writes ticketTypeId, not selectedTicketTypeId.
        this.ticketTypeId = ticketTypeId;
    }

    public Integer getSelectedTicketTypeId() {
        return selectedTicketTypeId;
    }

    public void setSelectedTicketTypeId(Integer selectedTicketTypeId) {
        this.selectedTicketTypeId = selectedTicketTypeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        // A null argument counts as false, so the primitive field is never left unset; for
        // example, setSelected(null) gives false.
        this.selected = selected != null && selected;
    }

    /** The ticket of a reserved, ticketed booking (BookingStatusUpdater). */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /** The user whose bookings are matched (UserIdMatcher). */
    public String getUserId() {
        return userId;
    }

    /**
     * Routed through setSelected, so null also gives false here.
     */
    public void setIsSelected(Boolean selected) {
        setSelected(selected);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /** The sheet's check mark is the selection. */
    public void setChecked(Boolean checked) {
        setSelected(checked);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Number price) {
        // Any Number is stored as a Double, so Integer 12 becomes 12.0; null stays null.
        this.price = price == null ? null : price.doubleValue();
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setSpace(Integer space) {
        this.space = space;
    }

    public void setGuestNumber(Integer guestNumber) {
        this.guestNumber = guestNumber;
    }

    public void setMatched(Boolean matched) {
        this.matched = matched;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public void setUpdateMemberPrice(Boolean updateMemberPrice) {
        this.updateMemberPrice = updateMemberPrice;
    }

    public void setOffer(LegendOffer offer) {
        this.offer = offer;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    /** Clears what an earlier offer set: selection, ticket type, price and total. */
    public void reset() {
        // Identity, names, offer, quantity, count, space and the booking flags are left untouched.
        selected = false;
        ticketTypeId = null;
        selectedTicketTypeId = null;
        price = null;
        total = null;
    }
}
