package com.albelix.legend.modal;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * An order item of a Legend cart, with the attendee it is for and the payments made against it.
 */
@Parcel
public class LegendVoucher {
    public String id;
    public String voucherCode;
    public Attendee attendee;
    public Voucher voucher;
    public ArrayList<LegendPayment> payments = new ArrayList<>();

    public Attendee getAttendee() {
        return attendee;
    }

    public Voucher getVoucher() {
        return voucher;
    }
}
