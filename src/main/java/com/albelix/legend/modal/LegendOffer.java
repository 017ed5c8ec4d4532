/*
 * Carries one offer line between a schedule item's offer list and the booking request. Instances
 * come from parsed offer data through the no-argument constructor, or from a selected Attendee
 * through the copying constructor. The class is both a Parceler parcel and java.io.Serializable,
 * so it can travel through either mechanism. Setters exist only for the fields changed after
 * creation: price, the header and detail flags, the logged-user flag and the member-price flag.
 */
package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A ticket offer of a Legend schedule item (member or guest price, age range, places it takes), or
 * a header row of the offer list; built from a selected attendee when the booking is sent.
 */
@Parcel
public class LegendOffer implements java.io.Serializable {
    public String name;
    public Integer memberId;
    public Integer ticketTypeId;
    public Integer guestNumber;
    /**
     * Defaults to one place per offer; the attendee constructor replaces it with the attendee's
     * space value.
     */
    public Integer space = 1;
    public String currency;
    public Double price;
    public Double guestPrice;
    public Double ageMin;
    public Double ageMax;
    public boolean isGuest;
    public boolean isHeader;
    public boolean isShowDetail;
    public boolean contactMember;
    public Boolean loggedUser;
    public Boolean updateMemberPrice;

    public LegendOffer() {
    }

    /** The offer a selected attendee books: their ticket type, price and places. */
    public LegendOffer(Attendee attendee) {
        this.memberId = attendee.memberId;
        // With no last name the name is just the first name, e.g. "Ann"; otherwise both are joined
        // with one space, e.g. "Ann Lee".
        this.name = attendee.lastName == null ? attendee.firstName : attendee.firstName + " " + attendee.lastName;
        // The attendee's own ticketTypeId is used first; selectedTicketTypeId is taken only when
        // that is null.
        this.ticketTypeId = attendee.ticketTypeId != null ? attendee.ticketTypeId : attendee.selectedTicketTypeId;
        // For a guest attendee, quantity is copied into guestNumber; for anyone else, the
        // attendee's guestNumber is copied.
        this.guestNumber = attendee.isGuest ? attendee.quantity : attendee.guestNumber;
        this.space = attendee.space;
        this.currency = attendee.currency;
        this.price = attendee.price;
        this.isGuest = attendee.isGuest;
        this.loggedUser = attendee.isloggedUser;
        this.updateMemberPrice = attendee.updateMemberPrice;
    }

    public String getName() {
        return name;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getTicketTypeId() {
        return ticketTypeId;
    }

    public Integer getGuestNumber() {
        return guestNumber;
    }

    public Integer getSpace() {
        return space;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getGuestPrice() {
        return guestPrice;
    }

    public Double getAgeMin() {
        return ageMin;
    }

    public Double getAgeMax() {
        return ageMax;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getIsShowDetail() {
        return isShowDetail;
    }

    public void setIsShowDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public boolean getContactMember() {
        return contactMember;
    }

    public void setLoggedUser(Boolean loggedUser) {
        this.loggedUser = loggedUser;
    }

    public Boolean getUpdateMemberPrice() {
        return updateMemberPrice;
    }

    public void setUpdateMemberPrice(Boolean updateMemberPrice) {
        this.updateMemberPrice = updateMemberPrice;
    }
}
