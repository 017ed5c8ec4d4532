package com.albelix.legend.modal;

import org.parceler.Parcel;

import java.util.Date;

/**
 * A voucher a member holds for legend bookings: its name, how many uses are left, when it
 * expires, and whether it is picked for the current booking.
 */
@Parcel
public class Voucher {
    public String id;
    public String name;
    public Integer remaining;
    public Date expiryDate;
    public boolean selected;

    public Voucher() {
    }
}
